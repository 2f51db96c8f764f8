/*
 * Concrete binding for a layout whose root holds only an included top bar. mapBindings fills a
 * 2-slot array with the root LinearLayout and the top bar binding. The top bar is observed as
 * local field 0 and sets bit 0x1 when it changes as a whole. It is checked, invalidated and
 * executed together with this binding.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;

public class IncludeTopBarBindingImpl extends IncludeTopBarBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(2);

    static {
        INCLUDES.setIncludes(0, new String[]{"include_top_bar"},
                new int[]{1}, new int[]{R.layout.include_top_bar});
    }

    /**
     * null because no view is looked up by id; every slot comes from the root or from the include.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public IncludeTopBarBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // 2 slots: 0 is the root LinearLayout and 1 the top bar binding.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTopBarChanged((TopBarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Asked only when this binding's own flags are clear, so the child decides the result only
        // in that case.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    private IncludeTopBarBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // 1 observable local field: the top bar, at id 0, which onFieldChange handles.
        super(_bindingComponent, _root, 1
                , (TopBarBinding) _bindings[1]
        );
        this.rootLayout = (LinearLayout) _bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    private boolean onTopBarChanged(TopBarBinding TopBar, int fieldId) {
        if (fieldId == com.dalrofen.www.app.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(topBar);
    }
}
