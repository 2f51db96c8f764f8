/*
 * Abstract holder that passes the binding component, root and local field count to ViewDataBinding
 * and keeps a detail layout's views as public final fields. Subclasses supply those views from
 * their scanned layout.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseDetailBinding extends ViewDataBinding {


    protected BaseDetailBinding(Object bindingComponent, View root, int localFieldCount, TextView primaryView, TextView secondaryView, LinearLayout container, TextView labelView, TextView valueView, TextView expandView, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.container = container;
        this.labelView = labelView;
        this.valueView = valueView;
        this.divider = divider;
    }
    public final TextView primaryView;
    public final TextView secondaryView;
    public final LinearLayout container;
    public final TextView labelView;
    public final TextView valueView;
    public final View divider;
}
