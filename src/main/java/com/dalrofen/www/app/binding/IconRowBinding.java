/*
 * Holds an icon row's icon image, content layout and title text as public final fields for a
 * concrete subclass to fill in. The class has no dirty flags and binds no data itself.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconRowBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final LinearLayout contentLayout;
    public final TextView titleView;

    protected IconRowBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, LinearLayout contentLayout, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
    }
    
}
