/*
 * Binds an edit-info page whose only bound part is the included top bar. The constructor hands the
 * scanned views to the base class and marks everything dirty. A top bar change sets bit 0x1 and a
 * full refresh sets 0x2; executeBindings just clears those bits and runs the top bar's bindings.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.widget.XEditText;

public class EditInfoBinding extends FormPageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots in all: the root holds the top bar include at slot 1, and the tip text,
        // second edit text and submit layout are found by id at slots 2, 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"include_top_bar"},
                new int[]{1},
                new int[]{R.layout.include_top_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tip, 2);
        sViewsWithIds.put(R.id.et_second, 3);
        sViewsWithIds.put(R.id.layout_submit, 4);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public EditInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EditInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot (0), used for the top bar. Slots 3, 1, 4 and 2 fill the base's edit
        // text, top bar, container and tip view.
        super(bindingComponent, root, 1, (XEditText) bindings[3], (TopBarBinding) bindings[1]
                , (LinearLayout) bindings[4], (TextView) bindings[2]);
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
        // Slot 0 is the only registered observable, so any other id is ignored.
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
        // Running the child is the real work of each pass.
        ViewDataBinding.executeBindingsOn(topBar);
    }
}
