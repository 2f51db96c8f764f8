/*
 * Base of list screens bound to an OrganViewModel. It keeps the included top bar, the RecyclerView
 * and the status view, and leaves setViewModel to the subclass.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.viewmodel.organ.OrganViewModel;
import com.dalrofen.www.app.widget.MultipleStatusView;

public abstract class BaseRecyclerStatusBinding extends ViewDataBinding {
    /**
     * The subclass's setViewModel writes this field and its executeBindings reads it. In
     * ActivityRecyclerBinding a null value leads to a null adapter.
     */
    @Nullable
    protected OrganViewModel viewModel;

    @NonNull
    public final TopBarBinding topBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MultipleStatusView statusView;

    protected BaseRecyclerStatusBinding(Object bindingComponent, View root, int localFieldCount
            , TopBarBinding topBar, LinearLayout rootLayout, RecyclerView recyclerView
            , MultipleStatusView statusView) {
        super(bindingComponent, root, localFieldCount);
        this.topBar = topBar;
        // Links topBar as a contained binding, so the subclass can rebind it with
        // executeBindingsOn.
        setContainedBinding(this.topBar);
        this.recyclerView = recyclerView;
        this.statusView = statusView;
    }

    public abstract void setViewModel(@Nullable OrganViewModel viewModel);
}
