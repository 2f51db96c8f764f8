package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;

/**
 * Holds view references for the bill filter popup. The layout binds no expressions, so executeBindings only
 * clears the dirty bits.
 */
public class PopFilterBillBinding extends BaseMultiListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * All bits are set until the first pass; the constructor's invalidateAll replaces this with 1.
     */
    private long mDirtyFlags = -1L;

    public PopFilterBillBinding(DataBindingComponent bindingComponent, View root) {
        // Twenty-three slots hold the root at 0 and the 22 id-mapped views at 1 to 22; the array
        // must be long enough for the highest slot, 22.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                23, sIncludes, sViewsWithIds));
    }

    /**
     * Nothing is bound, so a pass only resets the flags.
     */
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

    /**
     * Bit 1 is the only flag, and it keeps hasPendingBindings true until executeBindings clears
     * it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * No observable fields (local field count 0), so field changes never dirty this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Null because the layout includes no other layouts.
        sIncludes = null;
        // Each id maps to its own slot. A slot number changed here must change in the
        // constructor's casts too, or a view lands in the wrong field or its cast fails.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filter_scroll_container, 1);
        sViewsWithIds.put(R.id.filter_section_five, 2);
        sViewsWithIds.put(R.id.filter_list_four, 3);
        sViewsWithIds.put(R.id.filter_section_seven, 4);
        sViewsWithIds.put(R.id.filter_list_six, 5);
        sViewsWithIds.put(R.id.filter_section_one, 6);
        sViewsWithIds.put(R.id.filter_list_one, 7);
        sViewsWithIds.put(R.id.filter_section_six, 8);
        sViewsWithIds.put(R.id.filter_list_five, 9);
        sViewsWithIds.put(R.id.filter_submit_text, 10);
        sViewsWithIds.put(R.id.filter_remark_input, 11);
        sViewsWithIds.put(R.id.filter_address_input, 12);
        sViewsWithIds.put(R.id.filter_section_three, 13);
        sViewsWithIds.put(R.id.filter_list_two, 14);
        sViewsWithIds.put(R.id.filter_phone_input, 15);
        sViewsWithIds.put(R.id.filter_name_input, 16);
        sViewsWithIds.put(R.id.filter_section_four, 17);
        sViewsWithIds.put(R.id.filter_list_three, 18);
        sViewsWithIds.put(R.id.filter_mix_line, 19);
        sViewsWithIds.put(R.id.filter_content_layout, 20);
        sViewsWithIds.put(R.id.btn_left, 21);
        sViewsWithIds.put(R.id.btn_right, 22);
    }

    private PopFilterBillBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the tag of the view held in sectionTwo before setRootTag tags the root with this
        // binding, so the binding can later be looked up from the root view.
        this.sectionTwo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
