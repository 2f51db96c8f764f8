/*
 * Holds the views of a card row layout as public final fields for a concrete subclass to fill in.
 * It has no dirty flags or binding pass of its own, so all data binding lives in the subclass.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CardRowBinding extends ViewDataBinding {

    public final TextView titleView;
    public final ImageView iconView;
    public final LinearLayout containerLayout;
    public final TextView subtitleView;
    public final View outsideView;
    
    /**
     * localFieldCount goes to ViewDataBinding, which sizes its table of observable registration
     * slots from it.
     */
    protected CardRowBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, ImageView iconView, LinearLayout containerLayout, TextView subtitleView, View outsideView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.containerLayout = containerLayout;
        this.subtitleView = subtitleView;
        this.outsideView = outsideView;
    }
    
}
