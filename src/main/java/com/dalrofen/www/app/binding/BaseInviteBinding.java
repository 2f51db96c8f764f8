/*
 * Base of the invite screen binding. It stores the included top bar and the status view, and
 * leaves setViewModel to subclasses, which read the protected viewModel field when binding.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.viewmodel.more.InviteViewModel;
import com.dalrofen.www.app.widget.MultipleStatusView;

public abstract class BaseInviteBinding extends ViewDataBinding {
    @Nullable
    protected InviteViewModel viewModel;

    @NonNull
    public final TopBarBinding topBar;

    @NonNull
    public final MultipleStatusView statusView;

    protected BaseInviteBinding(Object bindingComponent, View root, int localFieldCount
            , TopBarBinding topBar, LinearLayout rootLayout, MultipleStatusView statusView) {
        super(bindingComponent, root, localFieldCount);
        this.topBar = topBar;
        // Links topBar to this binding as a contained binding, so the subclass can drive it
        // through executeBindingsOn within its own pass.
        setContainedBinding(this.topBar);
        this.statusView = statusView;
    }

    public abstract void setViewModel(@Nullable InviteViewModel viewModel);
}
