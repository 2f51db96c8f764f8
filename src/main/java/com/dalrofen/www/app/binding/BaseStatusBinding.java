/*
 * Abstract holder for a status-aware page with an included top bar. It attaches the top bar as a
 * child binding and stores the status view, and it requires subclasses to accept a
 * ProfilePresenter.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.account.ProfilePresenter;
import com.dalrofen.www.app.widget.MultipleStatusView;

public abstract class BaseStatusBinding extends ViewDataBinding {


    protected BaseStatusBinding(Object bindingComponent, View root, int localFieldCount, TopBarBinding topBar, LinearLayout container, MultipleStatusView statusView) {
        super(bindingComponent, root, localFieldCount);
        this.topBar = topBar;
        setContainedBinding(this.topBar);
        this.statusView = statusView;
    }
    public final TopBarBinding topBar;
    /**
     * Subclasses read this field in executeBindings, and their setViewModel assigns it before
     * requesting a rebind.
     */
    protected ProfilePresenter viewModel;
    public final MultipleStatusView statusView;
    public abstract void setViewModel(ProfilePresenter viewModel);
}
