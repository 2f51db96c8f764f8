package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds view references for a form page. The layout binds no expressions, so executeBindings only
 * clears the dirty bits.
 */
public class PopFilterBillBinding extends BaseMultiListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * All bits are set until the first pass, so hasPendingBindings starts true.
     */
    private long mDirtyFlags = -1L;

    public PopFilterBillBinding(DataBindingComponent bindingComponent, View root) {
        // 23 slots: index 0 is the root and 1 to 22 come from the id map below. The count must be
        // one more than the largest index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                23, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array. The constructor casts slots
        // by these indices, so both must change together.
        sViewsWithIds.put(2131296610, 1);
        sViewsWithIds.put(2131296457, 2);
        sViewsWithIds.put(2131296552, 3);
        sViewsWithIds.put(2131296479, 4);
        sViewsWithIds.put(2131296558, 5);
        sViewsWithIds.put(2131296430, 6);
        sViewsWithIds.put(2131296546, 7);
        sViewsWithIds.put(2131296458, 8);
        sViewsWithIds.put(2131296553, 9);
        sViewsWithIds.put(2131296664, 10);
        sViewsWithIds.put(2131296357, 11);
        sViewsWithIds.put(2131296356, 12);
        sViewsWithIds.put(2131296442, 13);
        sViewsWithIds.put(2131296549, 14);
        sViewsWithIds.put(2131296350, 15);
        sViewsWithIds.put(2131296349, 16);
        sViewsWithIds.put(2131296448, 17);
        sViewsWithIds.put(2131296551, 18);
        sViewsWithIds.put(2131296699, 19);
        sViewsWithIds.put(2131296436, 20);
        sViewsWithIds.put(2131296301, 21);
        sViewsWithIds.put(2131296304, 22);
    }

    private PopFilterBillBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the base constructor's parameter order. A mismatch either throws
        // ClassCastException or silently hands a field the wrong view.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[22]
                , (android.widget.EditText) bindings[16]
                , (android.widget.EditText) bindings[15]
                , (android.widget.EditText) bindings[12]
                , (android.widget.EditText) bindings[11]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (androidx.recyclerview.widget.RecyclerView) bindings[18]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (com.dalrofen.www.app.widget.scrollview.NestedHorizontalScrollView) bindings[1]
                , (android.widget.TextView) bindings[10]
                , (android.view.View) bindings[19]
        );
        this.sectionTwo.setTag(null);
        setRootTag(root);
        // Sets bit 1 and schedules the first pass.
        invalidateAll();
    }

}
