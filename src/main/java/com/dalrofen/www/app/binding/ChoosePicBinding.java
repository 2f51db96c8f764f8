/*
 * Holds the popup's four views as final public fields. The constructor only stores them in the
 * order given and binds no variables.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the picture-source popup: the outside area, the animated panel and its two choices.
 */
public abstract class ChoosePicBinding extends ViewDataBinding {
    public final View viewOutside;
    public final LinearLayout layoutContent;
    public final TextView tvTakePhoto;
    public final TextView tvAlbum;

    /**
     * tvTakePhoto and tvAlbum share a type, so a subclass that swaps them still compiles but binds
     * the wrong choice.
     */
    protected ChoosePicBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View viewOutside
            , LinearLayout layoutContent
            , TextView tvTakePhoto
            , TextView tvAlbum
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewOutside = viewOutside;
        this.layoutContent = layoutContent;
        this.tvTakePhoto = tvTakePhoto;
        this.tvAlbum = tvAlbum;
    }
}
