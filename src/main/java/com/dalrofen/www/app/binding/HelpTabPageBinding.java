package com.dalrofen.www.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for one page of the help pager: the list of that tab's questions.
 */
public abstract class HelpTabPageBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected HelpTabPageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
