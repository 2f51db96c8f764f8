/*
 * Abstract holder that passes setup to ViewDataBinding and keeps a list item's icon and title
 * views as public final fields.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseItemBinding extends ViewDataBinding {


    protected BaseItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.titleView = titleView;
    }
    public final ImageView icon;
    public final TextView titleView;
}
