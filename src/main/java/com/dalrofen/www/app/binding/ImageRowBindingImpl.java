/*
 * Wires an image row's divider, icon, name, arrow and value views into ImageRowBinding, with a
 * RelativeLayout root. No view carries a binding expression. The dirty bit set by invalidateAll
 * only marks the first bind as pending, and executeBindings just clears it.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;

public class ImageRowBindingImpl extends ImageRowBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    private long dirtyFlags = -1L;

    static {
        includes = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.view_divider, 1);
        viewIds.put(R.id.iv_icon, 2);
        viewIds.put(R.id.tv_name, 3);
        viewIds.put(R.id.iv_arrow, 4);
        viewIds.put(R.id.tv_value, 5);
    }

    public ImageRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: index 0 is the root and 1 to 5 follow the viewIds table, so the array size
        // must grow with any added id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    private ImageRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed to the superclass along with the other views, so the next
        // line reaches it through the inherited rootLayout field.
        super(bindingComponent, root, 0
           , (ImageView) bindings[4]
           , (ImageView) bindings[2]
           , (RelativeLayout) bindings[0]
           , (TextView) bindings[3]
           , (TextView) bindings[5]
           , (View) bindings[1]
           );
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
