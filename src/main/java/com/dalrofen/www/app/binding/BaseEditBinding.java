/*
 * Abstract holder for an edit layout: it keeps two XEditText inputs, the included top bar binding
 * and a container, label and value view as public final fields. The top bar is attached as a child
 * binding as soon as it is stored.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.widget.XEditText;

public abstract class BaseEditBinding extends ViewDataBinding {


    public final LinearLayout container;
    public final TextView labelView;
    public final TextView valueView;
    protected BaseEditBinding(Object bindingComponent, View root, int localFieldCount, XEditText firstEditText, XEditText secondEditText, TopBarBinding topBar, LinearLayout container, LinearLayout editContainer, RelativeLayout iconContainer, TextView labelView, TextView valueView, TextView eyesView) {
        super(bindingComponent, root, localFieldCount);
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.topBar = topBar;
        // Makes the top bar a contained child of this binding, so its rebinding is driven through
        // this parent.
        setContainedBinding(this.topBar);
        this.container = container;
        this.labelView = labelView;
        this.valueView = valueView;
    }
    public final TopBarBinding topBar;
    public final XEditText firstEditText;
    public final XEditText secondEditText;
}
