/*
 * Wraps a version-update layout that has no bound expressions. The constructor hands nine scanned
 * views (images, layouts, progress bar, texts and the outside view) to the base class, keeps the
 * root RelativeLayout and schedules a pass. Every pass only clears the single dirty bit, because
 * nothing is observed.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.widget.VersionProgressBar;

public class VersionUpdateBinding extends VersionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // This layout has no include layouts.
        sIncludes = null;
        // Nine ids map to slots 1 to 9; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_outside, 1);
        sViewsWithIds.put(R.id.layout_header, 2);
        sViewsWithIds.put(R.id.version_header_view, 3);
        sViewsWithIds.put(R.id.version_description_text, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.version_content_layout, 6);
        sViewsWithIds.put(R.id.version_progress_bar, 7);
        sViewsWithIds.put(R.id.version_title_text, 8);
        sViewsWithIds.put(R.id.iv_image, 9);
    }

    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    public VersionUpdateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private VersionUpdateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0. The slots are reordered to the base constructor's parameter
        // order, for example image 9 first and the outside view 1 last.
        super(bindingComponent, root, 0, (ImageView) bindings[9], (ImageView) bindings[3]
                , (LinearLayout) bindings[2], (RelativeLayout) bindings[6], (VersionProgressBar) bindings[7]
                , (TextView) bindings[5], (TextView) bindings[8], (TextView) bindings[4]
                , (View) bindings[1]);
        mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag the scan matched the root by.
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
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit in use, marking a pending pass.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate; clearing the bit completes the pass and
        // hasPendingBindings returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
