package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a list, its empty text and the outside area. It has no model variable and no setter, so
 * subclasses only expose views.
 */
public abstract class RecyclerBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    public final View outsideView;

    protected RecyclerBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, RecyclerView recyclerView, TextView emptyText, View outsideView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.outsideView = outsideView;
    }
}
