/*
 * Concrete binding for the radio group layout, with no observables and no includes. mapBindings
 * fills 7 slots, the private constructor casts them into the base fields, and executeBindings only
 * clears the flag that invalidateAll sets.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;

public class RadioGroupBindingImpl extends RadioGroupBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        // The ptr_content view lands in slot 1 and is passed as the FrameLayout argument, so that
        // view must be a FrameLayout or the cast in the constructor throws ClassCastException.
        VIEWS_WITH_IDS.put(R.id.ptr_content, 1);
        VIEWS_WITH_IDS.put(R.id.main_radio_group, 2);
        // secondRadio is listed before firstRadio, so their slots are 3 and 4; the constructor
        // below puts them back in order.
        VIEWS_WITH_IDS.put(R.id.secondRadio, 3);
        VIEWS_WITH_IDS.put(R.id.firstRadio, 4);
        VIEWS_WITH_IDS.put(R.id.thirdRadio, 5);
        VIEWS_WITH_IDS.put(R.id.fourthRadio, 6);
    }

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public RadioGroupBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // 7 slots: the root LinearLayout at 0 and the six ids at 1 to 6.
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private RadioGroupBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Buttons are passed first to fourth from slots 4, 3, 5 and 6, then the group from slot 2.
        super(_bindingComponent, _root, 0
                , (RadioButton) _bindings[4]
                , (RadioButton) _bindings[3]
                , (RadioButton) _bindings[5]
                , (RadioButton) _bindings[6]
                , (RadioGroup) _bindings[2]
                , (FrameLayout) _bindings[1]
        );
        this.rootLayout = (LinearLayout) _bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
