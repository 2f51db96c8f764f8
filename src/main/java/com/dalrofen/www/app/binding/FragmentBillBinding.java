/*
 * Wraps the bill list layout's views for the search-list base binding, with nothing to bind and
 * nothing observed. The public constructor maps the inflated tree into an eleven-slot array. The
 * private constructor hands slots 1 to 10 to the base and clears their tags, then calls
 * invalidateAll so one pass is pending. executeBindings only clears the dirty flag, so
 * hasPendingBindings turns false after that pass until invalidateAll runs again.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.third.ptr.PtrFrameLayout;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.XEditText;

/**
 * Binds the bill list page. It has no variables; the refresh layout and the status view are found
 * by the ids the base fragment looks up, the other views by their binding tags.
 */
public class FragmentBillBinding extends SearchListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The values are slots in the bindings array. Slot 3 is cast to PtrFrameLayout and slot 8 to
     * MultipleStatusView, so an entry moved here must move with its cast.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // ptr_content and web_status.
        sViewsWithIds.put(R.id.ptr_content, 3);
        sViewsWithIds.put(R.id.web_status, 8);
    }

    private final LinearLayout rootLayout;
    /**
     * Starting at -1 makes hasPendingBindings true even before the constructor's invalidateAll
     * narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentBillBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root at 0, ids at 3 and 8, tags binding_1 to binding_10 for the rest.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentBillBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (XEditText) bindings[1]
                , (ImageView) bindings[2]
                , (PtrFrameLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (RelativeLayout) bindings[5]
                , (RecyclerView) bindings[6]
                , (RecyclerView) bindings[7]
                , (MultipleStatusView) bindings[8]
                , (TextView) bindings[9]
                , (View) bindings[10]
        );
        this.searchInput.setTag(null);
        this.clearIcon.setTag(null);
        this.headerLayout.setTag(null);
        this.emptyLayout.setTag(null);
        this.listView.setTag(null);
        this.gridView.setTag(null);
        this.countView.setTag(null);
        ((View) bindings[10]).setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag on the next line, so the tag set there is
        // kept.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, since nothing is observed and any nonzero value only means a pass
            // is due.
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
        // The local field count passed to super is 0, so nothing registers and no change asks for
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
