/*
 * Exposes the agreement popup's panel, text and two buttons as public final fields, so callers can
 * set text and click handlers directly. Views are matched only through binding tags. The
 * constructor clears those tags and schedules a first pass. Each pass only zeroes the single dirty
 * flag, since the layout binds no expressions.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the pop_agreement popup: the panel with the agreement text and the disagree and agree
 * buttons. It has no variables; the views are found by their binding tags.
 */
public class PopAgreementBinding extends ViewDataBinding {

    /**
     * Assigned once in the constructor from mapBindings slots 1 to 4; the casts throw
     * ClassCastException if the layout's views differ in type.
     */
    public final LinearLayout layoutContent;
    public final TextView contentText;
    public final TextView cancelButton;
    public final TextView agreeButton;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Held so its tag can be cleared; it is slot 0, the view passed in as root.
     */
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public PopAgreementBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0, the panel (binding_1), the text (binding_2), disagree
        // (binding_3) and agree (binding_4).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PopAgreementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.layoutContent = (LinearLayout) bindings[1];
        this.layoutContent.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        this.cancelButton = (TextView) bindings[3];
        this.cancelButton.setTag(null);
        this.agreeButton = (TextView) bindings[4];
        this.agreeButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 1 and asks the framework to schedule executeBindings; hasPendingBindings stays true
     * until that pass runs.
     */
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
