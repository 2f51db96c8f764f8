/*
 * Wires the organisation add screen's inflated views into BaseOrganAddBinding and hands all
 * binding work to the included top bar. The static tables map 21 view ids to slots 2 to 22 of a
 * 23-slot array, with slot 0 for the root and slot 1 for the top bar. A rebind is pending while
 * mDirtyFlags is non-zero or the top bar has pending work, and each pass clears the flags and then
 * runs the top bar.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.BR;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.widget.XEditText;

/**
 * Binds the organisation add layout with one included top bar and no expressions of its own; only
 * the top bar's changes are tracked.
 */
public class ActivityOrganAddBinding extends BaseOrganAddBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    // bit 0: included top bar changed, bit 1: everything invalidated
    private long mDirtyFlags = -1L;

    static {
        // The 23 must match the slot count given to mapBindings, which fills the array from these
        // two tables; the include entry puts include_top_bar at slot 1 under the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0, new String[]{"include_top_bar"}, new int[]{1}, new int[]{R.layout.include_top_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_btn, 2);
        sViewsWithIds.put(R.id.add_content, 3);
        sViewsWithIds.put(R.id.add_photo, 4);
        sViewsWithIds.put(R.id.add_pre_address, 5);
        sViewsWithIds.put(R.id.add_pre_phone, 6);
        sViewsWithIds.put(R.id.add_pre_avatar, 7);
        sViewsWithIds.put(R.id.add_pre_bank, 8);
        sViewsWithIds.put(R.id.add_pre_name, 9);
        sViewsWithIds.put(R.id.add_pre_number, 10);
        sViewsWithIds.put(R.id.add_pre_price, 11);
        sViewsWithIds.put(R.id.add_pre_text, 12);
        sViewsWithIds.put(R.id.add_radio_bank, 13);
        sViewsWithIds.put(R.id.add_radio_number, 14);
        sViewsWithIds.put(R.id.add_radio_group, 15);
        sViewsWithIds.put(R.id.add_scroll, 16);
        sViewsWithIds.put(R.id.add_text_info, 17);
        sViewsWithIds.put(R.id.add_text_init_price, 18);
        sViewsWithIds.put(R.id.add_text_people, 19);
        sViewsWithIds.put(R.id.add_text_price, 20);
        sViewsWithIds.put(R.id.add_text_time, 21);
        sViewsWithIds.put(R.id.input_pre_layout, 22);
    }

    public ActivityOrganAddBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ActivityOrganAddBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, which the top bar uses as local field id 0; each
        // cast must fit the view found in its slot, or a ClassCastException ends construction.
        super(bindingComponent, root, 1, (TextView) bindings[22], (EditText) bindings[12],
                (EditText) bindings[17], (XEditText) bindings[19], (XEditText) bindings[9],
                (XEditText) bindings[18], (XEditText) bindings[10], (XEditText) bindings[11],
                (TopBarBinding) bindings[1], (ImageView) bindings[7], (LinearLayout) bindings[21],
                (LinearLayout) bindings[16], (RelativeLayout) bindings[4], (LinearLayout) bindings[5],
                (RelativeLayout) bindings[6], (RadioButton) bindings[15], (RadioButton) bindings[14],
                (RadioGroup) bindings[13], (ScrollView) bindings[2], (TextView) bindings[8],
                (TextView) bindings[20], (TextView) bindings[3]);
        rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it; setRootTag then stores this binding
        // on the root, and invalidateAll queues the first bind.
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
        // Read outside the lock: pending work in the top bar counts as pending here even when this
        // binding's flags are zero.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with bit 1 alone and invalidates the top bar too, so both
            // rebuild on the next pass.
            mDirtyFlags = 2L;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTopBarChanged((TopBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onTopBarChanged(TopBarBinding topBarBinding, int fieldId) {
        // Only the BR._all id sets bit 0 and returns true, which makes the library schedule a
        // rebind; other ids are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // All bits are cleared whatever was set, because no view here reads them;
            // executeBindingsOn then runs the top bar's pending bindings.
            mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(topBar);
    }
}
