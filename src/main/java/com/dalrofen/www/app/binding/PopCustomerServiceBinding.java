/*
 * Maps nine slots of the customer-service popup: the root RelativeLayout at 0 and eight views
 * found by id. It passes them by position to CustomerServiceBinding. invalidateAll marks one
 * pending bit, hasPendingBindings reports it, and executeBindings clears it without touching any
 * view.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;

/**
 * Binds the customer-service popup. It has no variables and only resolves eight views and hands
 * them to the base class.
 */
public class PopCustomerServiceBinding extends CustomerServiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These slot numbers drive the constructor's casts. A view whose type differs from its
        // cast there throws ClassCastException when the binding is created.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_outside, 1);
        sViewsWithIds.put(R.id.layout_cs_content, 2);
        sViewsWithIds.put(R.id.layout_cs_message, 3);
        sViewsWithIds.put(R.id.tv_cs_message_label, 4);
        sViewsWithIds.put(R.id.layout_cs_phone, 5);
        sViewsWithIds.put(R.id.layout_cs_qq, 6);
        sViewsWithIds.put(R.id.tv_cs_phone_label, 7);
        sViewsWithIds.put(R.id.layout_cs_cancel, 8);
    }

    @NonNull
    private final RelativeLayout mRootView;
    private long mDirtyFlags = -1L;

    public PopCustomerServiceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PopCustomerServiceBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // The base receives slots in this order: cancel (8), message (3), phone (5), content (2),
        // qq (6), message label (4), phone label (7) and outside (1). The first five are layouts,
        // followed by two texts and a plain View.
        super(bindingComponent, root, 0, (android.widget.RelativeLayout) bindings[8],
                (android.widget.RelativeLayout) bindings[3],
                (android.widget.RelativeLayout) bindings[5],
                (android.widget.LinearLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[6],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[7], (View) bindings[1]);
        this.mRootView = (RelativeLayout) bindings[0];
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
        // Nothing is observed (localFieldCount is 0), so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
