/*
 * Base binding for a layout with an image view and a text value; subclasses keep the value in the
 * protected text field through setText and bind it.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBaseBinding extends ViewDataBinding {
    public final ImageView imageView;
    protected String text;

    protected ImageTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setText(String text);
}
