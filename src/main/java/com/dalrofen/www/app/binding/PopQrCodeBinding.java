/*
 * mapBindings fills a six-slot array for the popup: slot 0 is the inflated root, and slots 1 to 5
 * come from the id table. The constructor hands the id views to QrCodeBinding, keeps the root as a
 * RelativeLayout and queues one bind. Nothing is observed, so later passes only reset the dirty
 * flag.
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

/**
 * Binds the QR code popup: five id views and no expressions or observable fields.
 */
public class PopQrCodeBinding extends QrCodeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds the view with id root_layout, which is not the rootLayout field; that field
        // takes slot 0.
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.image_right_info, 2);
        sViewsWithIds.put(R.id.image_info_view, 3);
        sViewsWithIds.put(R.id.item_image_view, 4);
        sViewsWithIds.put(R.id.image_left_icon, 5);
    }

    public PopQrCodeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PopQrCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[5],
                (RelativeLayout) bindings[2], (TextView) bindings[4], (View) bindings[1]);
        // The cast requires the layout's root to be a RelativeLayout; its tag is then cleared, and
        // the binding itself is stored on the root.
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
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
        // With a localFieldCount of 0 no observable is registered, so false is the only answer.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
