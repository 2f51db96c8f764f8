/*
 * Looks up a card row's outside area, content layout, image and two text views, hands them to
 * CardRowBinding and keeps the RelativeLayout root. No view is bound to data and no field is
 * observed. Its dirtyFlags only track whether the first bind, requested by the constructor's
 * invalidateAll, has run.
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

public class CardRowBindingImpl extends CardRowBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    private long dirtyFlags = -1L;

    private final RelativeLayout rootLayout;

    static {
        includes = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.view_outside, 1);
        viewIds.put(R.id.layout_content, 2);
        viewIds.put(R.id.iv_image, 3);
        viewIds.put(R.id.tv_content, 4);
        viewIds.put(R.id.tv_to_be_title, 5);
    }

    public CardRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the root and 1 to 5 come from viewIds. includes is null because the
        // layout embeds no other binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    private CardRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order: slot 5 is passed first and
        // slot 1 last.
        super(bindingComponent, root, 0
           , (TextView) bindings[5]
           , (ImageView) bindings[3]
           , (LinearLayout) bindings[2]
           , (TextView) bindings[4]
           , (View) bindings[1]
           );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find the root before setRootTag marks the root with
        // this binding.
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
