/*
 * Concrete home screen binding with no observable fields and no included layouts. mapBindings
 * fills a 13-slot array from the id table, and the private constructor casts the slots into the
 * base fields. The dirty-flag methods only track whether a rebind has been requested;
 * executeBindings has no view updates to perform, so it just clears the flags.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.third.ptr.PtrFrameLayout;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.banner.Banner;

public class HomeFragmentBindingImpl extends HomeFragmentBinding {

    /**
     * null because the layout includes no other layout, so no slot holds a nested binding.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        // Indexes start at 1 because slot 0 is the layout root, which mapBindings stores without
        // an entry here.
        VIEWS_WITH_IDS.put(R.id.ptr_content, 1);
        VIEWS_WITH_IDS.put(R.id.home_banner, 2);
        VIEWS_WITH_IDS.put(R.id.home_right_layout, 3);
        VIEWS_WITH_IDS.put(R.id.home_view_flipper, 4);
        VIEWS_WITH_IDS.put(R.id.home_bottom_layout, 5);
        VIEWS_WITH_IDS.put(R.id.home_second_recycler_view, 6);
        VIEWS_WITH_IDS.put(R.id.layout_top, 7);
        VIEWS_WITH_IDS.put(R.id.home_image_view, 8);
        VIEWS_WITH_IDS.put(R.id.home_recycler_view, 9);
        VIEWS_WITH_IDS.put(R.id.home_left_layout, 10);
        VIEWS_WITH_IDS.put(R.id.home_title_text, 11);
        VIEWS_WITH_IDS.put(R.id.home_third_recycler_view, 12);
    }

    private long dirtyFlags = -1L;

    public HomeFragmentBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // 13 slots: the root at 0 plus the twelve ids above at 1 to 12.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 13, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings return true until executeBindings clears
            // it; the value is only ever compared with 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private HomeFragmentBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // 0 observable fields, which matches onFieldChange ignoring every change.
        super(_bindingComponent, _root, 0
                , (ImageView) _bindings[8]
                , (Banner) _bindings[2]
                , (RelativeLayout) _bindings[7]
                , (PtrFrameLayout) _bindings[1]
                , (RelativeLayout) _bindings[5]
                , (LinearLayout) _bindings[10]
                , (LinearLayout) _bindings[3]
                , (RecyclerView) _bindings[9]
                , (RecyclerView) _bindings[6]
                , (RecyclerView) _bindings[12]
                , (MultipleStatusView) _bindings[0]
                , (TextView) _bindings[11]
                , (ViewFlipper) _bindings[4]
        );

        // The root here is the MultipleStatusView in slot 0, so its tag is the one cleared; the
        // other bindings clear a separate root layout field instead.
        this.statusView.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
