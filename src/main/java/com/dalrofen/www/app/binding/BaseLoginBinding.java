/*
 * Holds the views of a login-style screen for a subclass to bind: three XEditText inputs with
 * their rows, title, subtitle and hint texts, an image, a recycler view, an action text and an
 * included top bar. The subclass supplies each view to the constructor, which stores it in a
 * public final field. setViewModel is abstract, and the protected model field is where a subclass
 * can keep the value it receives.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.viewmodel.passport.LoginViewModel;
import com.dalrofen.www.app.widget.XEditText;

public abstract class BaseLoginBinding extends ViewDataBinding {
    public final XEditText firstInput;
    public final XEditText secondInput;
    public final XEditText thirdInput;
    public final TopBarBinding topBar;
    public final ImageView imageView;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final LinearLayout thirdRow;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView hintView;
    public final RecyclerView recyclerView;
    public final TextView actionView;
    protected LoginViewModel model;

    protected BaseLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
            , XEditText firstInput
            , XEditText secondInput
            , XEditText thirdInput
            , TopBarBinding topBar
            , ImageView imageView
            , LinearLayout firstRow
            , LinearLayout secondRow
            , LinearLayout thirdRow
            , LinearLayout loadingRow
            , RelativeLayout contentRow
            , TextView titleView
            , TextView subtitleView
            , TextView hintView
            , RecyclerView recyclerView
            , TextView actionView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.topBar = topBar;
        // Registers the stored top bar binding with this one so the top bar's rebind requests run
        // through this binding; it must follow the assignment so the registered binding is the one
        // just kept.
        setContainedBinding(this.topBar);
        this.imageView = imageView;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.hintView = hintView;
        this.recyclerView = recyclerView;
        this.actionView = actionView;
    }

    public abstract void setViewModel(LoginViewModel viewModel);
}
