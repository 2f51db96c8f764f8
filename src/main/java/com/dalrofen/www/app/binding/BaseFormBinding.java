/*
 * Holds eight views of a form-style popup as public final fields. A concrete binding finds the
 * views and passes them through the constructor. The constructor gives bindingComponent, root and
 * localFieldCount to ViewDataBinding and stores each view exactly as given.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseFormBinding extends ViewDataBinding {

    @NonNull
    public final TextView labelName;
    @NonNull
    public final TextView labelPhone;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final TextView labelAddress;
    @NonNull
    public final TextView labelRemark;
    @NonNull
    public final TextView labelStatus;
    @NonNull
    public final View dividerView;

    /**
     * The arguments are positional and several share the TextView type. Swapping two of them still
     * compiles but wires the wrong views; PopDialogBinding depends on this exact order.
     */
    protected BaseFormBinding(Object bindingComponent, View root, int localFieldCount
            , TextView labelName, TextView labelPhone, EditText inputField
            , LinearLayout infoLayout, TextView labelAddress, TextView labelRemark
            , TextView labelStatus, View dividerView) {
        // The super call must come first in Java. localFieldCount tells ViewDataBinding how many
        // observed fields the subclass uses; PopDialogBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.labelName = labelName;
        this.labelPhone = labelPhone;
        this.inputField = inputField;
        this.infoLayout = infoLayout;
        this.labelAddress = labelAddress;
        this.labelRemark = labelRemark;
        this.labelStatus = labelStatus;
        this.dividerView = dividerView;
    }

}
