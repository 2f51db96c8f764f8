/*
 * Abstract binding for an image row layout. Of the views the constructor receives, only the root
 * RelativeLayout is kept as a field, and all data binding is left to a subclass.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageRowBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;
    
    protected ImageRowBinding(Object bindingComponent, View root, int localFieldCount, ImageView avatarView, ImageView arrowView, RelativeLayout rootLayout, TextView titleView, TextView valueView, View line) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }
    
}
