/*
 * Maps nine slots of the dialog popup: the root RelativeLayout at 0 and eight views found by id.
 * It hands them to BaseFormBinding in that base's parameter order. invalidateAll sets 0x1 and
 * executeBindings clears it, so no view is written during a pass.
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
 * Binds the dialog popup layout, with no variables. It resolves eight views for BaseFormBinding.
 */
public class PopDialogBinding extends BaseFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_outside, 1);
        sViewsWithIds.put(R.id.layout_content, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.et_nick, 5);
        sViewsWithIds.put(R.id.tv_nick_hint, 6);
        sViewsWithIds.put(R.id.btn_left, 7);
        sViewsWithIds.put(R.id.btn_right, 8);
    }

    @NonNull
    private final RelativeLayout mRootView;
    private long mDirtyFlags = -1L;

    public PopDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PopDialogBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Slots map to BaseFormBinding fields as follows: 7 btn_left to labelName, 8 btn_right to
        // labelPhone, 5 et_nick to inputField, 2 layout_content to infoLayout, 4 tv_content to
        // labelAddress, 6 tv_nick_hint to labelRemark, 3 tv_title to labelStatus and 1
        // view_outside to dividerView.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8], (android.widget.EditText) bindings[5],
                (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3], (View) bindings[1]);
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the start value of -1, so after construction exactly one bit is pending
            // until the first pass.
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
        // With a localFieldCount of 0 no observable is ever registered, so this is never asked to
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
