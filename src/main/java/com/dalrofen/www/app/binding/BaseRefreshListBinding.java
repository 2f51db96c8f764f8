/*
 * Abstract holder for a refreshable list screen: it passes setup to ViewDataBinding and keeps the
 * PtrFrameLayout, the RecyclerView and the MultipleStatusView as public final fields for callers
 * to drive.
 */
package com.dalrofen.www.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.third.ptr.PtrFrameLayout;
import com.dalrofen.www.app.widget.MultipleStatusView;

public abstract class BaseRefreshListBinding extends ViewDataBinding {


    protected BaseRefreshListBinding(Object bindingComponent, View root, int localFieldCount, PtrFrameLayout refreshLayout, RecyclerView recyclerView, MultipleStatusView statusView) {
        super(bindingComponent, root, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.statusView = statusView;
    }
    public final PtrFrameLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final MultipleStatusView statusView;
}
