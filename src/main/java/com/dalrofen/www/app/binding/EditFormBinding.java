/*
 * Base of the data binding for a form of five XEditText inputs, their TextView labels and an
 * included top bar. It only stores the view references handed over by EditFormBindingImpl, which
 * does the mapping and rebinding.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.widget.XEditText;

public abstract class EditFormBinding extends ViewDataBinding {

    public final XEditText nameInput;

    public final XEditText phoneInput;

    public final XEditText emailInput;

    public final XEditText addressInput;

    public final XEditText remarkInput;

    public final TopBarBinding topBar;

    public final TextView labelName;

    public final TextView labelPhone;

    public final TextView labelEmail;

    public final TextView labelAddress;

    public final TextView labelRemark;

    public final TextView labelCompany;

    public final TextView labelTitle;

    /**
     * EditFormBindingImpl builds this argument list from its slot indexes. Labels and inputs each
     * share a type, so a swapped pair within either group would still compile and run, silently
     * binding the wrong view.
     */
    protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              XEditText nameInput, XEditText phoneInput, XEditText emailInput,
                              XEditText addressInput, XEditText remarkInput,
                              TopBarBinding topBar,
                              TextView labelName, TextView labelPhone, TextView labelEmail,
                              TextView labelAddress, TextView labelRemark, TextView labelCompany,
                              TextView labelTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.addressInput = addressInput;
        this.remarkInput = remarkInput;
        this.topBar = topBar;
        // Uses this.topBar, so it must stay after that assignment; it links the child so its
        // rebinds go through this binding.
        setContainedBinding(this.topBar);
        this.labelName = labelName;
        this.labelPhone = labelPhone;
        this.labelEmail = labelEmail;
        this.labelAddress = labelAddress;
        this.labelRemark = labelRemark;
        this.labelCompany = labelCompany;
        this.labelTitle = labelTitle;
    }
}
