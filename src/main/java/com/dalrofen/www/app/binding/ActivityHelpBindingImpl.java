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

/**
 * Binds the help layout. Its only observed field is the included top bar; it declares no
 * variables of its own.
 */
public class ActivityHelpBindingImpl extends ActivityHelpBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots: the root at 0, the top bar included under the root at 1, the tab strip
        // (binding_2), the status view by id at 3 and the pager (binding_4).
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"include_top_bar"},
                new int[]{1},
                new int[]{R.layout.include_top_bar});
        sViewsWithIds = new SparseIntArray();
        // web_status, the id BaseActivity looks up for its status view.
        sViewsWithIds.put(R.id.web_status, 3);
    }

    private final LinearLayout rootLayout;
    /**
     * Bits: 0x1 top bar changed, 0x2 full refresh.
     */
    private long mDirtyFlags = -1L;

    public ActivityHelpBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityHelpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the top bar.
        super(bindingComponent, root, 1
                , (TopBarBinding) bindings[1]
                , (PagerSlidingTabStrip) bindings[2]
                , (MultipleStatusView) bindings[3]
                , (ViewPager) bindings[4]
        );
        this.tabLayout.setTag(null);
        this.viewPager.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
            case 0:
                return onTopBarChanged((TopBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onTopBarChanged(TopBarBinding topBar, int fieldId) {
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(topBar);
    }
}
