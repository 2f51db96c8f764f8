/*
 * Resolves the web screen's views for BaseWebBinding; there are no variables and no observed
 * fields. The constructor maps eleven slots, ten of them found by id, and passes them by position.
 * invalidateAll and executeBindings only set and clear a pending flag.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;

public class ActivityWebBinding extends BaseWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot numbers choose the constructor arguments: 10 loading image, 1 back layout, 2
        // top layout, 8 pull-to-refresh, 3 right layout, 7 status view, 4 right text, 5 title, 6
        // divider and 9 WebView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_back, 1);
        sViewsWithIds.put(R.id.layout_web_top, 2);
        sViewsWithIds.put(R.id.layout_right, 3);
        sViewsWithIds.put(R.id.tv_right, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.view_divider, 6);
        sViewsWithIds.put(R.id.web_status, 7);
        sViewsWithIds.put(R.id.ptr_content, 8);
        sViewsWithIds.put(R.id.web_view, 9);
        sViewsWithIds.put(R.id.iv_loading, 10);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ActivityWebBinding(@NonNull DataBindingComponent bindingComponent
            , @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityWebBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // A localFieldCount of 0 matches onFieldChange, which never asks for a rebind.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[10],
                (android.widget.LinearLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[2]
                , (com.dalrofen.www.app.third.ptr.PtrFrameLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[3]
                , (com.dalrofen.www.app.widget.MultipleStatusView) bindings[7],
                (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (View) bindings[6], (android.webkit.WebView) bindings[9]);
        this.rootLayout = (LinearLayout) bindings[0];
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view depends on data here. Clearing the flag is what makes hasPendingBindings
            // return false afterwards.
            mDirtyFlags = 0;
        }
    }
}
