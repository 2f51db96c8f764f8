/*
 * Finds a pull-to-refresh list page's status view, refresh layout and list by their tags and hands
 * them to BaseRefreshListBinding. Nothing is observed, so one dirty flag only tracks whether a
 * pass is pending: invalidateAll sets it, executeBindings clears it and hasPendingBindings reports
 * it.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.third.ptr.PtrFrameLayout;
import com.dalrofen.www.app.widget.MultipleStatusView;

/**
 * Binds a pull-to-refresh list page. It has no variables; the status view, refresh layout and list
 * are found by their binding tags.
 */
public class VpCommonListBinding extends BaseRefreshListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    /**
     * Starts at -1 so every bit reads dirty until the constructor's invalidateAll narrows it to
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public VpCommonListBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, the status view (binding_1), the refresh layout (binding_2)
        // and the list (binding_3).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VpCommonListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not passed in slot order: the refresh layout at 2, the list at 3 and the
        // status view at 1 must follow BaseRefreshListBinding's parameter order.
        super(bindingComponent, root, 0
                , (PtrFrameLayout) bindings[2]
                , (RecyclerView) bindings[3]
                , (MultipleStatusView) bindings[1]
        );
        // Clearing the binding tags that mapBindings used to find these views leaves them as plain
        // views afterwards.
        this.statusView.setTag(null);
        this.refreshLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field is ever registered and no change can call for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
