/*
 * Base binding for a row with one TextView and a divider View, both fixed at construction by
 * ItemTextBindingImpl.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemTextBinding extends ViewDataBinding {

    public final TextView textView;

    public final View divider;

    protected ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView textView, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
        this.divider = divider;
    }
}
