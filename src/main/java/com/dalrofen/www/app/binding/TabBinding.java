/*
 * Maps a tab page layout into ViewPagerBinding. mapBindings returns a five-slot array with the
 * root at slot 0 and four id views at slots 1 to 4, which go to the superclass as pager, status
 * view, tab strip and a plain View. No field is observed and no expression is bound, so the dirty
 * flag is the only state, and a bind pass just clears it.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.tab.PagerSlidingTabStrip;

public class TabBinding extends ViewPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_top, 1);
        sViewsWithIds.put(R.id.top_tab, 2);
        sViewsWithIds.put(R.id.status_view, 3);
        sViewsWithIds.put(R.id.bottom_pager, 4);
    }

    public TabBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so slot 4 is passed
        // first.
        super(bindingComponent, root, 0, (ViewPager) bindings[4], (MultipleStatusView) bindings[3],
                (PagerSlidingTabStrip) bindings[2], (View) bindings[1]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, because invalidateAll is the only place here that marks the
            // binding dirty.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
