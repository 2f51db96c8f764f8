/*
 * Wraps a bill list-item layout that has no bound expressions. The constructor hands ten scanned
 * views to the base class, and the single dirty bit only records that a pass is pending. No
 * observable is registered, so onFieldChange returns false and executeBindings just clears the
 * bit.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;

public class ItemBillBinding extends BaseBillItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // This layout has no include layouts.
        sIncludes = null;
        // Nine ids map to slots 1 to 9; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bill_item_avatar_view, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_gender, 3);
        sViewsWithIds.put(R.id.bill_item_organ_view, 4);
        sViewsWithIds.put(R.id.bill_item_address_view, 5);
        sViewsWithIds.put(R.id.bill_item_phone_view, 6);
        sViewsWithIds.put(R.id.bill_item_name_title_view, 7);
        sViewsWithIds.put(R.id.view_divider, 8);
        sViewsWithIds.put(R.id.bill_item_name_view, 9);
    }

    /**
     * Only bit 0x1 is used, meaning a pass is pending; the value is -1 until the constructor's
     * invalidateAll sets 1.
     */
    private long mDirtyFlags = -1L;

    public ItemBillBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemBillBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0. The root in slot 0 becomes headerLayout, and the other slots
        // fill the base's image, text and divider views in its parameter order.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (RelativeLayout) bindings[0]
                , (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[3]
                , (TextView) bindings[6], (TextView) bindings[2], (TextView) bindings[5]
                , (TextView) bindings[4], (View) bindings[8]);
        headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            // There is no child binding, so only this binding's own bit is checked.
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable slots no listener is ever registered, so no change can call for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bit is the whole pass; hasPendingBindings returns false until invalidateAll
        // runs again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
