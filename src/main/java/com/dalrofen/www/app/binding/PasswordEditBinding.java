/*
 * Binds a password-edit page whose only bound part is the included top bar. The constructor maps
 * ten scanned views onto BaseEditBinding's parameters and marks everything dirty. A top bar change
 * sets bit 0x1 and a full refresh sets 0x2, and executeBindings clears both and runs the top bar's
 * bindings.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.widget.XEditText;

public class PasswordEditBinding extends BaseEditBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten slots in all: the root holds the top bar include at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"include_top_bar"},
                new int[]{1},
                new int[]{R.layout.include_top_bar});
        // Eight views are found by id at slots 2 to 9: tip, input layout, first edit text, label,
        // eye layout, eye text, second edit text and submit layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tip, 2);
        sViewsWithIds.put(R.id.layout_input, 3);
        sViewsWithIds.put(R.id.et_first, 4);
        sViewsWithIds.put(R.id.tv_label, 5);
        sViewsWithIds.put(R.id.layout_eyes, 6);
        sViewsWithIds.put(R.id.tv_eyes, 7);
        sViewsWithIds.put(R.id.et_second, 8);
        sViewsWithIds.put(R.id.layout_submit, 9);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public PasswordEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PasswordEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot (0), for the top bar. In the base's order: edit texts 4 and 8, top
        // bar 1, container 9 (submit layout), edit container 3, icon container 6, label 5, value 2
        // (tip text) and the eye text 7.
        super(bindingComponent, root, 1, (XEditText) bindings[4], (XEditText) bindings[8]
                , (TopBarBinding) bindings[1], (LinearLayout) bindings[9], (LinearLayout) bindings[3]
                , (RelativeLayout) bindings[6], (TextView) bindings[5], (TextView) bindings[2]
                , (TextView) bindings[7]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding also counts as pending while the included top bar has unapplied changes.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit; it replaces any bits already set.
            mDirtyFlags = 2;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable.
        switch (localFieldId) {
            case 0:
                return onChangeTopBar((TopBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTopBar(TopBarBinding TopBar, int fieldId) {
        // Only a whole-object change of the top bar sets 0x1; a specific property id returns
        // false.
        if (fieldId == com.dalrofen.www.app.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are cleared without being read because no view here takes a value from them.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Running the child's bindings is the only view work of the pass.
        ViewDataBinding.executeBindingsOn(topBar);
    }

}
