/*
 * Hands the picture popup's outside area, content panel, take-photo option and album option to
 * ChoosePicBinding. They are found through binding tags, since no id map is given. Construction
 * clears those tags, links the binding to the root and schedules one pass, which only resets the
 * dirty flag.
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
 * Binds the picture-source popup. It has no variables; the views are found by their binding tags.
 */
public class PopChoosePicBinding extends ChoosePicBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout rootLayout;
    /**
     * Starts as -1, so every bit is set; invalidateAll replaces it with 1 and executeBindings with
     * 0.
     */
    private long mDirtyFlags = -1L;

    public PopChoosePicBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0 and binding_1 to binding_4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PopChoosePicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes the views in slot order, 1 to 4, so changing the layout's tags
        // means changing these casts together.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        this.viewOutside.setTag(null);
        this.layoutContent.setTag(null);
        this.tvTakePhoto.setTag(null);
        this.tvAlbum.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
        // Returns false because no observable object is tracked, so field changes never mark the
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
