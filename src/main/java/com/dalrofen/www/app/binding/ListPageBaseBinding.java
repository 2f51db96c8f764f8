/*
 * Base binding for a list page with an included top bar, a recycler view and a status view, filled
 * by a subclass from its mapped slots. setContainedBinding ties the top bar's binding to this one
 * so its rebind requests go through this binding.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.widget.MultipleStatusView;

public abstract class ListPageBaseBinding extends ViewDataBinding {
    public final TopBarBinding topBar;
    public final RecyclerView recyclerView;
    public final MultipleStatusView statusView;

    protected ListPageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TopBarBinding topBar
            , LinearLayout rootLayout
            , RecyclerView recyclerView
            , MultipleStatusView statusView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        setContainedBinding(this.topBar);
        this.recyclerView = recyclerView;
        this.statusView = statusView;
    }
}
