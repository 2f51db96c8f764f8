/*
 * Binds a photo pager layout whose only binding work comes from the included top bar. The
 * constructor maps the root layout, the top bar and the view pager from the view tree. dirtyFlags
 * bit 1 marks a top bar change and bit 2 marks a full invalidation, and either one requests a
 * rebind. executeBindings clears the flags and passes the work on to the top bar.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.widget.photoview.HackyViewPager;

public class ImagePagerBinding extends PhotoPagerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 for the root layout, 1 for the included top bar, 2 for the viewPager,
        // which is found by its id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"include_top_bar"}, new int[]{1}, new int[]{com.dalrofen.www.app.R.layout.include_top_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dalrofen.www.app.R.id.viewPager, 2);
    }
    // views
    private final LinearLayout rootLayout;

    private long dirtyFlags;

    public ImagePagerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }
    private ImagePagerBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The 1 is the count of local observable slots; only the top bar is observed, as local id
        // 0.
        super(bindingComponent, view, 1
            , (TopBarBinding) objects[1]
            , (HackyViewPager) objects[2]
        );
        // The all-ones start value is replaced by bit 2 when invalidateAll runs below.
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);

        this.setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeTopBar((TopBarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 2;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    private boolean onChangeIncludeTopBar(TopBarBinding topBar, int fieldId) {
            // Only a whole-object change marks bit 1 and triggers a rebind.
            if (fieldId == com.dalrofen.www.app.BR._all) {
                synchronized (this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view of this binding reads the flags, so clearing them is all that is needed before
        // delegating to the top bar.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(topBar);
    }

}
