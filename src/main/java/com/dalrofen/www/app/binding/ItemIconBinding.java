package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds a row with icons on both sides, a container and the outside. The references are final and
 * fixed when the layout is inflated.
 */
public abstract class ItemIconBinding extends ViewDataBinding {

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final RelativeLayout container;

    public final View outsideView;

    protected ItemIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ImageView leftIcon, ImageView rightIcon,
                              RelativeLayout container, TextView switchText, View outsideView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.container = container;
        this.outsideView = outsideView;
    }
}
