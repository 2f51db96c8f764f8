/*
 * Wraps an organ-selection row layout that has no bound expressions. The constructor hands the two
 * RelativeLayouts, two texts and the OrganSelectedView to the base class and schedules a pass.
 * Every pass only clears the single dirty bit, because nothing is observed.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.widget.OrganSelectedView;

public class OrganSelectBinding extends OrganPickerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Four ids map to slots 1 to 4; the root RelativeLayout is slot 0 and becomes firstLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.switch_second_layout, 2);
        sViewsWithIds.put(R.id.switch_second_text, 3);
        sViewsWithIds.put(R.id.switch_organ_selected_view, 4);
    }

    private long mDirtyFlags = -1L;

    public OrganSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private OrganSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0. The arguments follow the base constructor's order: first and
        // second layouts, name and second text, then the selected view.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (RelativeLayout) bindings[2]
                , (TextView) bindings[1], (TextView) bindings[3], (OrganSelectedView) bindings[4]);
        firstLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit in use, marking a pending pass.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate; clearing the bit is the whole pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
