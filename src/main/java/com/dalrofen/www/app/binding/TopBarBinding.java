/*
 * Declares the shared top bar's icon, container, right and title texts and divider as final
 * fields. Pages that include the bar reach these through their own binding.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TopBarBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final RelativeLayout container;
    public final TextView rightText;
    public final TextView titleText;
    public final View divider;

    protected TopBarBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView iconView
        , LinearLayout contentLayout
        , RelativeLayout container
        , TextView rightText
        , TextView titleText
        , View divider
    ) {
        // Same-typed parameters, such as the two TextViews, depend on the implementation passing
        // them in this order.
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.container = container;
        this.rightText = rightText;
        this.titleText = titleText;
        this.divider = divider;
    }
}
