/*
 * Holds the views of the registration screen layout as public final fields, which a concrete
 * subclass fills in through the protected constructor. The class binds no data itself. The top bar
 * is an included layout with its own binding, and the constructor attaches it as a child so the
 * two are bound together.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.widget.XEditText;

public abstract class ActivityRegisterBinding extends ViewDataBinding {

    public final LinearLayout agreementLayout;
    public final LinearLayout submitLayout;
    public final TextView labelView;
    public final TextView agreementView;
    public final TopBarBinding topBar;
    public final XEditText secondInput;
    public final XEditText firstInput;
    public final XEditText thirdInput;
    
    protected ActivityRegisterBinding(Object bindingComponent, View root, int localFieldCount, XEditText firstInput, XEditText secondInput, XEditText thirdInput, TopBarBinding topBar, LinearLayout agreementLayout, LinearLayout submitLayout, LinearLayout inputLayout, RelativeLayout eyesLayout, TextView agreementView, TextView labelView, TextView eyesView) {
        super(bindingComponent, root, localFieldCount);
        this.agreementLayout = agreementLayout;
        this.submitLayout = submitLayout;
        this.secondInput = secondInput;
        this.firstInput = firstInput;
        this.thirdInput = thirdInput;
        this.topBar = topBar;
        // Registers the top bar as a contained binding, so a rebind request raised by the top bar
        // goes to this parent binding.
        this.setContainedBinding(this.topBar);
        this.agreementView = agreementView;
        this.labelView = labelView;
    }

}
