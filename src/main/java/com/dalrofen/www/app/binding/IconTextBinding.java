/*
 * Holds the icon and text views of an icon-with-label item as final fields. It observes no data,
 * and the implementation supplies both views.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final TextView textView;

    protected IconTextBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView iconView
        , TextView textView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.textView = textView;
    }
}
