/*
 * Concrete row binding. mapBindings fills 3 slots: the root RelativeLayout at 0, the divider at 1
 * and the text at 2. The dirty flags only note that a rebind was requested, because there are no
 * observables to update.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;

public class ItemTextBindingImpl extends ItemTextBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        VIEWS_WITH_IDS.put(R.id.view_divider, 1);
        VIEWS_WITH_IDS.put(R.id.tv_name, 2);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public ItemTextBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // 3 slots: the root plus the two ids above.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 3, INCLUDES, VIEWS_WITH_IDS));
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private ItemTextBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // The text comes from slot 2 and the divider from slot 1, the reverse of the parameter
        // order.
        super(_bindingComponent, _root, 0
                , (TextView) _bindings[2]
                , (View) _bindings[1]
        );
        this.rootLayout = (RelativeLayout) _bindings[0];
        // Clears the root's mapping tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
