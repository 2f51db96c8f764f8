/*
 * Declares a form page with one input field and a title in a content layout under an included top
 * bar. An implementation fills these fields from its bindings array.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.widget.XEditText;

public abstract class FormPageBinding extends ViewDataBinding {

    public final XEditText inputField;
    public final TopBarBinding topBar;
    public final LinearLayout contentLayout;
    public final TextView titleView;

    protected FormPageBinding(Object bindingComponent, View root, int localFieldCount
        , XEditText inputField
        , TopBarBinding topBar
        , LinearLayout contentLayout
        , TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.inputField = inputField;
        this.topBar = topBar;
        // Links the top bar so its rebind requests are routed through this binding.
        setContainedBinding(this.topBar);
        this.contentLayout = contentLayout;
        this.titleView = titleView;
    }
}
