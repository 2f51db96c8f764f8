package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a card layout that exposes its image, container and the outside area. It binds no values
 * itself.
 */
public abstract class CardBaseBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final LinearLayout container;
    public final View outsideView;

    protected CardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageView
            , LinearLayout container
            , View outsideView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.outsideView = outsideView;
    }
}
