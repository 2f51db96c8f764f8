/*
 * Keeps the bill detail screen's top bar binding and four of its views, and declares setModel for
 * a BillViewModel that a subclass applies.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.third.ptr.PtrFrameLayout;
import com.dalrofen.www.app.viewmodel.main.BillViewModel;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.tagview.TagContainerLayout;

public abstract class BaseBillDetailBinding extends ViewDataBinding {

    public final TopBarBinding topBar;
    public final TagContainerLayout tagContainer;
    public final LinearLayout footer;
    public final MultipleStatusView statusView;
    public final TextView title;
    protected BillViewModel model;

    protected BaseBillDetailBinding(Object bindingComponent, View root, int localFieldCount, TopBarBinding topBar, LinearLayout center, TagContainerLayout tagContainer, LinearLayout footer, PtrFrameLayout refreshLayout, MultipleStatusView statusView, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.topBar = topBar;
        // Registers the included top bar as a child of this binding, so its rebind requests pass
        // up to this binding instead of being scheduled alone; it must come after the assignment
        // because it reads this.topBar.
        setContainedBinding(this.topBar);
        this.tagContainer = tagContainer;
        this.footer = footer;
        this.statusView = statusView;
        this.title = title;
    }

    public abstract void setModel(BillViewModel model);
}
