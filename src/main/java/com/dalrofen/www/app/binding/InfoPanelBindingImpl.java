/*
 * Concrete panel binding with no observables and no includes. mapBindings fills 7 slots: 0 is the
 * root RelativeLayout and 1 to 6 are the views in the id table. The private constructor casts
 * these into the base fields. The dirty flags only record that a rebind was requested;
 * executeBindings has nothing to update and simply clears them.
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

public class InfoPanelBindingImpl extends InfoPanelBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        VIEWS_WITH_IDS.put(R.id.view_outside, 1);
        VIEWS_WITH_IDS.put(R.id.layout_content, 2);
        VIEWS_WITH_IDS.put(R.id.tv_title, 3);
        VIEWS_WITH_IDS.put(R.id.tv_name, 4);
        VIEWS_WITH_IDS.put(R.id.exist_subtitle_text, 5);
        VIEWS_WITH_IDS.put(R.id.btn_right, 6);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public InfoPanelBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // 7 must exceed the highest index in VIEWS_WITH_IDS, here 6, with slot 0 left for the
        // root.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 7, INCLUDES, VIEWS_WITH_IDS));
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
            // Any nonzero value marks pending work, and executeBindings resets it to 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private InfoPanelBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Argument order follows the superclass constructor, not the slots: confirmButton is slot 6
        // and outsideView is slot 1.
        super(_bindingComponent, _root, 0
                , (TextView) _bindings[6]
                , (LinearLayout) _bindings[2]
                , (TextView) _bindings[5]
                , (TextView) _bindings[4]
                , (TextView) _bindings[3]
                , (View) _bindings[1]
        );
        this.rootLayout = (RelativeLayout) _bindings[0];
        // Clears the root's tag after mapping; setRootTag then stores this binding on the root so
        // it can be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields (count 0 above), no change ever triggers a rebind.
        return false;
    }

}
