/*
 * Binding for a list page layout that binds no data. Its views are passed to the RecyclerBinding
 * superclass, and the dirty flag only tracks whether a pass is still due. invalidateAll sets the
 * flag and requests a rebind, executeBindings clears it, and onFieldChange reports no changes
 * because nothing is observed.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.R;

public class ListPageBinding extends RecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings() is true before the constructor's
     * invalidateAll() narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These four views carry ids but no binding expressions, so mapBindings() finds them by id
        // into slots 1 to 4; slot 0 is the tagged root.
        sViewsWithIds.put(R.id.view_outside, 1);
        sViewsWithIds.put(R.id.layout_header, 2);
        sViewsWithIds.put(R.id.share_recycler_view, 3);
        sViewsWithIds.put(R.id.share_empty_text, 4);
    }
    
    public ListPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind. Clearing the flags is all a pass does, so hasPendingBindings() stops reporting
        // pending work.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the only bit, so hasPendingBindings() stays true until executeBindings() has run once.
            mDirtyFlags = 0x1L;
        }
        super.requestRebind();
    }

    private ListPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable is ever registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent
            , root
            , 0
            , (LinearLayout)bindings[2]
            , (RecyclerView)bindings[3]
            , (TextView)bindings[4]
            , (View)bindings[1]
            );
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Schedules the single pass that clears the flag.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

}
