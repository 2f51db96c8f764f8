/*
 * Holds the views of the feedback layout, which the generated Impl finds and passes in, plus the
 * SuggestViewModel they are bound to. The constructor keeps each view and registers the included
 * top bar as a contained binding, so the top bar is tracked together with this binding.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.viewmodel.more.SuggestViewModel;
import com.dalrofen.www.app.widget.XEditText;

/**
 * Base for the feedback screen: an included top bar, the message and contact inputs and the submit
 * button, bound to a SuggestViewModel.
 */
public abstract class ActivitySuggestBinding extends ViewDataBinding {
    public final TopBarBinding topBar;
    public final EditText contentInput;
    public final XEditText contactInput;
    public final TextView submitButton;
    /**
     * Null until setViewModel is called; the Impl's text watchers read it on each keystroke and
     * skip writing while it is null.
     */
    protected SuggestViewModel viewModel;

    protected ActivitySuggestBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TopBarBinding topBar
            , EditText contentInput
            , XEditText contactInput
            , TextView submitButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        setContainedBinding(this.topBar);
        this.contentInput = contentInput;
        this.contactInput = contactInput;
        this.submitButton = submitButton;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind.
     */
    public abstract void setViewModel(SuggestViewModel viewModel);
}
