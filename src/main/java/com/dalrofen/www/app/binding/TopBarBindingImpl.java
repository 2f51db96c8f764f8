/*
 * Looks up the top bar's views and has no expressions of its own. mapBindings fills seven slots,
 * and the constructor casts six of them into TopBarBinding and keeps the root. When a page
 * includes the bar, that page's executeBindings calls executeBindingsOn on this object, which here
 * only clears bit 0.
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

import com.dalrofen.www.app.R;

public class TopBarBindingImpl extends TopBarBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    private long dirtyFlags = -1L;

    private final RelativeLayout rootLayout;

    static {
        includes = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.layout_back, 1);
        viewIds.put(R.id.layout_right, 2);
        viewIds.put(R.id.tv_right, 3);
        viewIds.put(R.id.iv_right, 4);
        viewIds.put(R.id.tv_title, 5);
        viewIds.put(R.id.view_divider, 6);
    }

    public TopBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root and 1 to 6 follow viewIds. includes is null because the bar embeds no
        // other binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private TopBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange always returns false. Slot 4 (iv_right) becomes
        // iconView and slot 2 (layout_right) becomes the container.
        super(bindingComponent, root, 0
           , (ImageView) bindings[4]
           , (LinearLayout) bindings[1]
           , (RelativeLayout) bindings[2]
           , (TextView) bindings[3]
           , (TextView) bindings[5]
           , (View) bindings[6]
           );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
