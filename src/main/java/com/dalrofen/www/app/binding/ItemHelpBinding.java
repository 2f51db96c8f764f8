/*
 * Binds a help list item that has no variables. The constructor maps five slots, the root
 * LinearLayout plus four views found by id, and passes those four to BaseHelpItemBinding.
 * invalidateAll sets a single pending bit and executeBindings clears it, so a pass never changes
 * any view.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;

public class ItemHelpBinding extends BaseHelpItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The argument order differs from the slot order. The base receives slot 3 (iv_arrow)
        // first, then slot 1 (the header), slot 4 (the content text) and slot 2 (the name text).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_help_header, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.iv_arrow, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
    }

    @NonNull
    private final LinearLayout mRootView;
    private long mDirtyFlags = -1L;

    public ItemHelpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemHelpBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // A localFieldCount of 0 fits onFieldChange, which always returns false because nothing is
        // observed.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[3],
                (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]);
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the bit is the whole pass; after it, hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
}
