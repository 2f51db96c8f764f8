/*
 * Holds the two selectable rows, their texts and an OrganSelectedView for a picker layout, as
 * final fields set once by the implementation's constructor. It observes no data, so
 * localFieldCount only passes through to ViewDataBinding. The same-typed layout and text
 * parameters must stay in the order the implementation casts them.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.widget.OrganSelectedView;

public abstract class OrganPickerBinding extends ViewDataBinding {

    public final RelativeLayout firstLayout;
    public final RelativeLayout secondLayout;
    public final TextView firstText;
    public final TextView secondText;
    public final OrganSelectedView organSelectedView;

    protected OrganPickerBinding(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout firstLayout
        , RelativeLayout secondLayout
        , TextView firstText
        , TextView secondText
        , OrganSelectedView organSelectedView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.organSelectedView = organSelectedView;
    }
}
