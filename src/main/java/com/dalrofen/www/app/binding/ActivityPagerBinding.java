/*
 * Binds the pager screen layout, which has no variables. The constructor maps five slots (the
 * root, the included top bar, two tab texts and the ViewPager) and passes them to
 * BaseViewPagerBinding. The dirty flags only record that a pass is due. executeBindings clears
 * them and then rebinds the included top bar.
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

public class ActivityPagerBinding extends BaseViewPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // There are five slots. The top bar include under the root fills slot 1, which becomes the
        // constructor's TopBarBinding argument.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
                , new String[]{"include_top_bar"}
                , new int[]{1}
                , new int[]{R.layout.include_top_bar});
    }

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.msg_tab_title, 2);
        sViewsWithIds.put(R.id.msg_tab_subtitle, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * A top bar change sets 0x1 and invalidateAll sets 0x4. No code branches on either bit: any
     * non-zero value just means a pass is pending.
     */
    private long mDirtyFlags = -1L;

    public ActivityPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityPagerBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // A localFieldCount of 1 covers the single observed field, id 0, which onFieldChange
        // routes to the top bar handler.
        super(bindingComponent, root, 1, (TopBarBinding) bindings[1],
                (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.viewpager.widget.ViewPager) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
            // Clearing without reading the bits is enough, because no view here depends on which
            // bit was set.
            mDirtyFlags = 0;
        }
        // The top bar is rebound on every pass, so its own pending changes are applied even when
        // only this binding was invalidated.
        executeBindingsOn(topBar);
    }
}
