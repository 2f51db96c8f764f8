/*
 * Base binding for a RadioGroup and four RadioButtons, set once from RadioGroupBindingImpl's
 * mapped slots.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

public abstract class RadioGroupBinding extends ViewDataBinding {

    public final RadioButton firstRadio;

    public final RadioButton secondRadio;

    public final RadioButton thirdRadio;

    public final RadioButton fourthRadio;

    public final RadioGroup radioGroup;

    /**
     * Arguments run from the first to the fourth button, then the group, then a FrameLayout. The
     * Impl supplies the buttons from slots 4, 3, 5 and 6.
     */
    protected RadioGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                RadioButton firstRadio, RadioButton secondRadio,
                                RadioButton thirdRadio, RadioButton fourthRadio,
                                RadioGroup radioGroup, FrameLayout vgDots) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.fourthRadio = fourthRadio;
        this.radioGroup = radioGroup;
    }
}
