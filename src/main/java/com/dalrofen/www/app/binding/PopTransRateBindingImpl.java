/*
 * Finds the transfer-rate popup's eight named views with mapBindings and passes them to
 * PopTransRateBinding, keeping the RelativeLayout root for itself. The constructor calls
 * invalidateAll, which sets bit 0 and requests a rebind. After the first pass, hasPendingBindings
 * reports false until invalidateAll is called again.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;

/**
 * Binds the transfer-rate popup. Its views are exposed through the superclass and none is bound to
 * data, so a bind only resets the flag.
 */
public class PopTransRateBindingImpl extends PopTransRateBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    private long dirtyFlags = -1L;

    private final RelativeLayout rootLayout;

    static {
        includes = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.view_outside, 1);
        viewIds.put(R.id.layout_content, 2);
        viewIds.put(R.id.tv_title, 3);
        viewIds.put(R.id.tv_gender, 4);
        viewIds.put(R.id.tv_rate_amount, 5);
        viewIds.put(R.id.tv_rate_principal, 6);
        viewIds.put(R.id.tv_rate_permille, 7);
        viewIds.put(R.id.btn_right, 8);
    }

    public PopTransRateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 is the root and 1 to 8 come from viewIds. The count passed to mapBindings
        // must cover the highest index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private PopTransRateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. The cast order follows the superclass parameters rather than slot
        // numbers, with slot 8 first and slot 1 last. Each cast has to be rechecked against
        // PopTransRateBinding whenever the layout changes.
        super(bindingComponent, root, 0
           , (TextView) bindings[8]
           , (LinearLayout) bindings[2]
           , (TextView) bindings[4]
           , (TextView) bindings[5]
           , (TextView) bindings[7]
           , (TextView) bindings[6]
           , (TextView) bindings[3]
           , (View) bindings[1]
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
