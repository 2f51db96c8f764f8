/*
 * Base binding for an info row with an icon, a title text, a value text and a divider view; it
 * binds no values and only keeps the views a subclass supplies from its mapped slots.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemInfoBaseBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView valueView;
    public final View divider;

    protected ItemInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconView
            , TextView titleView
            , TextView valueView
            , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.valueView = valueView;
        this.divider = divider;
    }
}
