/*
 * Maps an icon row's title and icon views to the fields of IconRowBinding; nothing in it is bound
 * to data. The constructor sets the all bit and requests a rebind. executeBindings only clears
 * that bit, so hasPendingBindings turns false after the first pass.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;

public class IconRowBindingImpl extends IconRowBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    private long dirtyFlags = -1L;

    static {
        includes = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.order_title_view, 1);
        viewIds.put(R.id.order_icon_view, 2);
    }

    public IconRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private IconRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. Slot 0 is the root view itself, typed here as LinearLayout, and
        // slots 1 and 2 come from the viewIds table.
        super(bindingComponent, root, 0
           , (ImageView) bindings[2]
           , (LinearLayout) bindings[0]
           , (TextView) bindings[1]
           );
        // Clears the tag mapBindings used to find the root before setRootTag stores this binding
        // on it.
        this.contentLayout.setTag(null);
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
