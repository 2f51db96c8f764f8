/*
 * Binds the list page layout and keeps its included top bar in step; no other view carries an
 * expression. Construction maps seven slots, casts them into RecyclerPageBinding and calls
 * invalidateAll, which sets bit 1, invalidates the top bar and schedules a rebind. A BR._all
 * change on the top bar sets bit 0. executeBindings clears every bit and then flushes the top bar.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.XEditText;

public class RecyclerPageBindingImpl extends RecyclerPageBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    // bit 0: top bar changed, bit 1: invalidate all
    private long dirtyFlags = -1L;

    private final LinearLayout rootLayout;

    static {
        // Seven slots: 0 is the root, 1 is the included top bar placed under the root, and 2 to 6
        // are the views in viewIds.
        includes = new IncludedLayouts(7);
        includes.setIncludes(
            0,
            new String[] { "include_top_bar" },
            new int[] { 1 },
            new int[] { R.layout.include_top_bar });
        viewIds = new SparseIntArray();
        viewIds.put(R.id.et_search, 2);
        viewIds.put(R.id.layout_search_clear, 3);
        viewIds.put(R.id.layout_search_footer, 4);
        viewIds.put(R.id.web_status, 5);
        viewIds.put(R.id.ptr_content, 6);
    }

    public RecyclerPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private RecyclerPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, index 0, which onFieldChange uses for the top bar.
        super(bindingComponent, root, 1
           , (XEditText) bindings[2]
           , (TopBarBinding) bindings[1]
           , (RecyclerView) bindings[6]
           , (RelativeLayout) bindings[3]
           , (LinearLayout) bindings[4]
           , (MultipleStatusView) bindings[5]
           );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        topBar.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Needed because the top bar keeps its own flags, so this binding's flags can be zero
        // while the top bar still has work.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTopBarChanged((TopBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onTopBarChanged(TopBarBinding TopBar, int fieldId) {
        // Only BR._all is handled; any other field id returns false and no rebind is requested.
        switch (fieldId) {
            case com.dalrofen.www.app.BR._all: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Called on every pass so top bar work queued through this binding is not left pending.
        ViewDataBinding.executeBindingsOn(this.topBar);
    }
}
