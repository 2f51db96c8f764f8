/*
 * Base of the data binding for the organisation form. The constructor receives views that a
 * generated subclass has already found in the inflated layout and keeps them in public final
 * fields, so callers use these references instead of looking views up by id. The top bar is a
 * nested binding registered with this one, so its rebinds are handled together with this
 * binding's. None of the references can be reassigned after construction.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.widget.XEditText;

/**
 * Holds the organisation form: plain EditText fields for the business term's begin and end dates,
 * XEditText fields for the other inputs, the business term's RadioGroup with two buttons, the
 * licence views and an included top bar.
 */
public abstract class BaseOrganAddBinding extends ViewDataBinding {

    public final TextView submitButton;

    /**
     * Plain EditText, unlike the XEditText inputs below, so only the platform EditText API is
     * available on both date fields.
     */
    public final EditText beginDateInput;

    public final EditText endDateInput;

    public final XEditText linkmanInput;

    public final XEditText organNameInput;

    public final XEditText postalAddressInput;

    public final XEditText capitalInput;

    public final XEditText creditCodeInput;

    /**
     * Nested binding for the included top bar; its views are reached through this object, not
     * through fields of this class.
     */
    public final TopBarBinding topBar;

    public final ImageView licenceImage;

    public final LinearLayout endDateLayout;

    public final RelativeLayout previewLayout;

    public final LinearLayout uploadLayout;

    public final RelativeLayout licenceLayout;

    public final RadioButton longTermRadio;

    public final RadioButton fixedTermRadio;

    public final RadioGroup termGroup;

    public final TextView autoRecogniseButton;

    public final TextView linkPhoneText;

    public final TextView sampleTipText;

    /**
     * Called by a generated subclass with views already cast from its mapped bindings array.
     * _localFieldCount is the number of observable fields that subclass tracks, and it is passed
     * straight to ViewDataBinding. Arguments are matched by position, so swapping two arguments of
     * the same type compiles and runs but binds the wrong view.
     */
    protected BaseOrganAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView submitButton, EditText beginDateInput, EditText endDateInput,
                                 XEditText linkmanInput, XEditText organNameInput, XEditText postalAddressInput,
                                 XEditText capitalInput, XEditText creditCodeInput,
                                 TopBarBinding topBar, ImageView licenceImage,
                                 LinearLayout tipsLayout, LinearLayout endDateLayout,
                                 RelativeLayout previewLayout, LinearLayout uploadLayout,
                                 RelativeLayout licenceLayout, RadioButton longTermRadio,
                                 RadioButton fixedTermRadio, RadioGroup termGroup,
                                 ScrollView scrollView, TextView autoRecogniseButton,
                                 TextView linkPhoneText, TextView sampleTipText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.beginDateInput = beginDateInput;
        this.endDateInput = endDateInput;
        this.linkmanInput = linkmanInput;
        this.organNameInput = organNameInput;
        this.postalAddressInput = postalAddressInput;
        this.capitalInput = capitalInput;
        this.creditCodeInput = creditCodeInput;
        this.topBar = topBar;
        // Must follow the assignment above, which supplies the reference it registers; it marks
        // the top bar as nested in this binding so the child's rebind requests are routed through
        // the parent.
        setContainedBinding(this.topBar);
        this.licenceImage = licenceImage;
        this.endDateLayout = endDateLayout;
        this.previewLayout = previewLayout;
        this.uploadLayout = uploadLayout;
        this.licenceLayout = licenceLayout;
        this.longTermRadio = longTermRadio;
        this.fixedTermRadio = fixedTermRadio;
        this.termGroup = termGroup;
        this.autoRecogniseButton = autoRecogniseButton;
        this.linkPhoneText = linkPhoneText;
        this.sampleTipText = sampleTipText;
    }
}
