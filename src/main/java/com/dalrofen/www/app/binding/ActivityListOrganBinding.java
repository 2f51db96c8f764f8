/*
 * Binds a list page made of an included top bar, a status view, a content layout and a recycler
 * view, and drives the top bar's bindings from its own. The constructor maps five view slots,
 * hands them to ListPageBaseBinding and calls invalidateAll, which sets the full-invalidation bit
 * 2 and schedules a rebind. Top bar changes arrive through onFieldChange as local field 0 and set
 * bit 1. executeBindings clears the flags and runs the top bar's pending bindings.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.widget.MultipleStatusView;

public class ActivityListOrganBinding extends ListPageBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ActivityListOrganBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                5, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTopBar((TopBarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are read under the lock and the top bar outside it, so a pending change in the
        // included layout alone still counts as pending work.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        // The top bar is invalidated too so its views rebind in the same pass, since
        // executeBindings only forwards to it.
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(topBar);
    }

    /**
     * Only BR._all sets bit 1; any other property id returns false, so this binding is not rebound
     * for it.
     */
    private boolean onChangeTopBar(TopBarBinding TopBar, int fieldId) {
        switch (fieldId) {
            case com.dalrofen.www.app.BR._all:
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Slot 0, the root, includes include_top_bar, and its binding lands in slot 1, which the
        // private constructor casts to TopBarBinding.
        sIncludes.setIncludes(0, new String[]{"include_top_bar"}, new int[]{1}, new int[]{R.layout.include_top_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_status, 2);
        sViewsWithIds.put(R.id.ptr_content, 3);
        sViewsWithIds.put(R.id.organ_list_recycler_view, 4);
    }

    private ActivityListOrganBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the top bar. Slot 3 (ptr_content) goes in
        // as the base's layout argument and slot 2 (web_status) as the status view.
        super(bindingComponent, root, 1
                , (TopBarBinding) bindings[1]
                , (LinearLayout) bindings[3]
                , (RecyclerView) bindings[4]
                , (MultipleStatusView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
