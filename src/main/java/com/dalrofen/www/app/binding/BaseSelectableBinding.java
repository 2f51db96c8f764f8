package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a selectable item. The Boolean selected may be null, so code reading it must allow for
 * that.
 */
public abstract class BaseSelectableBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView textThree;

    protected BaseSelectableBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, LinearLayout linearLayout, TextView textOne, TextView textTwo, TextView textThree) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    /**
     * Implementations store the value in the selected field below.
     */
    public abstract void setSelected(@Nullable java.lang.Boolean selected);
    @Nullable
    protected java.lang.Boolean selected;
}
