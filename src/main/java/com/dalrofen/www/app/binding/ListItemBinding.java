/*
 * Binds a list item layout that has no included layouts, observed fields or expressions, so its
 * whole binding cycle only sets and clears a dirty flag. mapBindings fills a six-slot array, with
 * the root at slot 0 and five id views at slots 1 to 5, and the private constructor passes those
 * views to ItemCardBinding.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;

public class ListItemBinding extends ItemCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the item counts as pending before its first bind.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.hide_layout, 2);
        sViewsWithIds.put(R.id.item_text_address, 3);
        sViewsWithIds.put(R.id.item_text_delete, 4);
        sViewsWithIds.put(R.id.item_text_lat, 5);
    }

    public ListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable field is tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (RelativeLayout) bindings[0],
                (RelativeLayout) bindings[3], (TextView) bindings[5], (TextView) bindings[2],
                (TextView) bindings[4]);
        leftLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a pass only clears the flag; hasPendingBindings then reports
            // false until the next invalidateAll.
            mDirtyFlags = 0L;
        }
    }
}
