/*
 * Connects the register screen's inflated views to typed fields and keeps its included top bar in
 * step. The public constructor walks the root with mapBindings into a 12-slot array. The private
 * constructor casts those slots into the superclass, then invalidateAll sets bit 1, invalidates
 * the top bar and schedules a rebind. A later change reported for the top bar sets bit 0, and
 * hasPendingBindings stays true while either this binding or the top bar has work queued.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.widget.XEditText;

/**
 * Binds the register layout. Only the included top bar is observed, so a bind just resets the
 * flags and rebinds the top bar.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    // bit 0: top bar changed, bit 1: invalidate all
    private long dirtyFlags = -1L;

    private final LinearLayout rootLayout;

    static {
        // Size 12 matches the mapBindings array: slot 0 is the root, slot 1 is the included top
        // bar placed under it, and slots 2 to 11 are the views listed below.
        includes = new IncludedLayouts(12);
        includes.setIncludes(
            0,
            new String[] { "include_top_bar" },
            new int[] { 1 },
            new int[] { R.layout.include_top_bar });
        viewIds = new SparseIntArray();
        viewIds.put(R.id.et_register_third, 2);
        viewIds.put(R.id.layout_input, 3);
        viewIds.put(R.id.et_first, 4);
        viewIds.put(R.id.tv_label, 5);
        viewIds.put(R.id.layout_eyes, 6);
        viewIds.put(R.id.tv_eyes, 7);
        viewIds.put(R.id.et_register_second, 8);
        viewIds.put(R.id.layout_submit, 9);
        viewIds.put(R.id.layout_agreement, 10);
        viewIds.put(R.id.tv_agreement, 11);
    }

    public ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIds));
    }

    private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, index 0, which onFieldChange treats as the top
        // bar. The casts follow the superclass parameter order, so each index here has to agree
        // with the viewIds table.
        super(bindingComponent, root, 1
           , (XEditText) bindings[4]
           , (XEditText) bindings[8]
           , (XEditText) bindings[2]
           , (TopBarBinding) bindings[1]
           , (LinearLayout) bindings[10]
           , (LinearLayout) bindings[9]
           , (LinearLayout) bindings[3]
           , (RelativeLayout) bindings[6]
           , (TextView) bindings[11]
           , (TextView) bindings[5]
           , (TextView) bindings[7]
           );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to find the root, then setRootTag records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // The top bar keeps its own dirty flags, so it has to be invalidated too or it would keep
        // its previous bindings.
        topBar.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTopBarChanged((TopBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onTopBarChanged(TopBarBinding TopBar, int fieldId) {
        switch (fieldId) {
            case com.dalrofen.www.app.BR._all: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.topBar);
    }
}
