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
 * Holds the profile form: plain EditText fields for password and code, XEditText fields for the
 * other inputs, a gender RadioGroup with two buttons, and an included top bar.
 */
public abstract class ProfileFormBinding extends ViewDataBinding {

    public final TextView titleText;

    public final EditText passwordInput;

    public final EditText codeInput;

    public final XEditText nameInput;

    public final XEditText phoneInput;

    public final XEditText emailInput;

    public final XEditText addressInput;

    public final XEditText remarkInput;

    public final TopBarBinding topBar;

    public final ImageView avatarImage;

    public final LinearLayout contentLayout;

    public final RelativeLayout headerLayout;

    public final LinearLayout footerLayout;

    public final RelativeLayout buttonLayout;

    public final RadioButton maleRadio;

    public final RadioButton femaleRadio;

    public final RadioGroup genderGroup;

    public final TextView nameLabel;

    public final TextView phoneLabel;

    public final TextView submitText;

    /**
     * Twenty-two positional arguments, many of them sharing a type. A subclass passing them in a
     * different order still compiles but binds the wrong views.
     */
    protected ProfileFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView titleText, EditText passwordInput, EditText codeInput,
                                 XEditText nameInput, XEditText phoneInput, XEditText emailInput,
                                 XEditText addressInput, XEditText remarkInput,
                                 TopBarBinding topBar, ImageView avatarImage,
                                 LinearLayout extraLayout, LinearLayout contentLayout,
                                 RelativeLayout headerLayout, LinearLayout footerLayout,
                                 RelativeLayout buttonLayout, RadioButton maleRadio,
                                 RadioButton femaleRadio, RadioGroup genderGroup,
                                 ScrollView scrollView, TextView nameLabel,
                                 TextView phoneLabel, TextView submitText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.passwordInput = passwordInput;
        this.codeInput = codeInput;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.addressInput = addressInput;
        this.remarkInput = remarkInput;
        this.topBar = topBar;
        // Called right after the assignment so the nested top bar is tied to this binding. Called
        // earlier, it would receive null.
        setContainedBinding(this.topBar);
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.buttonLayout = buttonLayout;
        this.maleRadio = maleRadio;
        this.femaleRadio = femaleRadio;
        this.genderGroup = genderGroup;
        this.nameLabel = nameLabel;
        this.phoneLabel = phoneLabel;
        this.submitText = submitText;
    }
}
