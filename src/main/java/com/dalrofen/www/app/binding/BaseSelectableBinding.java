/*
 * Base for a list item made of an unread marker, a layout, and title, time and description texts.
 * It also holds a nullable selected flag that implementations receive through setSelected.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class BaseSelectableBinding extends ViewDataBinding {

    @NonNull
    public final ImageView unreadView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;

    protected BaseSelectableBinding(Object bindingComponent, View root, int localFieldCount, ImageView unreadView, LinearLayout linearLayout, TextView descriptionText, TextView timeText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.unreadView = unreadView;
        this.linearLayout = linearLayout;
        this.descriptionText = descriptionText;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    /**
     * The argument may be null, so code that reads it must handle null before unboxing it.
     */
    public abstract void setSelected(@Nullable java.lang.Boolean selected);
    /**
     * This is a boxed Boolean, so null, true and false are three distinct states.
     */
    @Nullable
    protected java.lang.Boolean selected;
}
