/*
 * Binds a loading footer layout with no expressions. The root RelativeLayout sits at slot 0, and
 * the progress bar and message view sit at slots 1 and 2 by id. The constructor hands the three
 * slots to LoadingBaseBinding, clears the root's mapping tag, tags the root with this binding and
 * calls invalidateAll. Because nothing is bound, executeBindings only clears bit 1, the single
 * flag that invalidateAll sets.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;

public class LoadingBinding extends LoadingBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    public LoadingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                3, sIncludes, sViewsWithIds));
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
        sViewsWithIds.put(R.id.footer_progress_bar, 1);
        sViewsWithIds.put(R.id.footer_message_view, 2);
    }

    private LoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.ProgressBar) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // contentLayout is slot 0, the root itself, so this clears the root's mapping tag before
        // setRootTag sets the binding tag on it.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
