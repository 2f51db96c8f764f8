/*
 * Concrete binding for the edit form. The public constructor asks ViewDataBinding.mapBindings to
 * walk the inflated layout into a 14-slot array, using INCLUDES for the top bar and VIEWS_WITH_IDS
 * for the id-tagged views; the private constructor then casts those slots into the base fields.
 * The only observable it tracks is the top bar, at local field 0. dirtyFlags records pending work;
 * executeBindings clears it and runs the top bar's own bindings. hasPendingBindings and
 * invalidateAll also reach into the top bar, so parent and child are checked and refreshed
 * together.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.widget.XEditText;

public class EditFormBindingImpl extends EditFormBinding {

    /**
     * 14 slots: 0 is the root LinearLayout, 1 the included top bar binding, and 2 to 13 the views
     * listed in VIEWS_WITH_IDS.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(14);

    static {
        // The view in slot 0 includes the include_top_bar layout, and that layout's binding is
        // stored in slot 1.
        INCLUDES.setIncludes(0, new String[]{"include_top_bar"},
                new int[]{1},
                new int[]{R.layout.include_top_bar});
    }

    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        VIEWS_WITH_IDS.put(R.id.calc_label_address, 2);
        VIEWS_WITH_IDS.put(R.id.calc_label_remark, 3);
        VIEWS_WITH_IDS.put(R.id.calc_label_company, 4);
        VIEWS_WITH_IDS.put(R.id.calc_label_title, 5);
        VIEWS_WITH_IDS.put(R.id.calc_phone_input, 6);
        VIEWS_WITH_IDS.put(R.id.calc_label_name, 7);
        VIEWS_WITH_IDS.put(R.id.calc_label_email, 8);
        VIEWS_WITH_IDS.put(R.id.calc_label_phone, 9);
        VIEWS_WITH_IDS.put(R.id.calc_name_input, 10);
        VIEWS_WITH_IDS.put(R.id.calc_remark_input, 11);
        VIEWS_WITH_IDS.put(R.id.calc_address_input, 12);
        VIEWS_WITH_IDS.put(R.id.calc_email_input, 13);
    }

    private final LinearLayout rootLayout;
    /**
     * -1 sets every bit, so a new instance reports pending bindings until executeBindings first
     * runs.
     */
    private long dirtyFlags = -1L;

    public EditFormBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // The 14 here must match the size given to INCLUDES and exceed the highest index, 13, that
        // the private constructor reads.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 14, INCLUDES, VIEWS_WITH_IDS));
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
        // Own flags are read under the lock, and the top bar is asked outside it. A child with
        // pending work therefore keeps the parent pending even when dirtyFlags is 0.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks the whole layout dirty; onTopBarChanged sets bit 0x1 separately.
            // Example: after this call, a full top bar change gives 2 | 1 = 3, and executeBindings
            // resets it to 0.
            dirtyFlags = 2;
        }
        // Invalidates the nested top bar too, so the next pass redoes both bindings.
        topBar.invalidateAll();
        requestRebind();
    }

    private EditFormBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // 1 is the number of observable local fields, matching the single case handled in
        // onFieldChange.
        super(_bindingComponent, _root, 1
                , (XEditText) _bindings[10]
                , (XEditText) _bindings[6]
                , (XEditText) _bindings[13]
                , (XEditText) _bindings[12]
                , (XEditText) _bindings[11]
                , (TopBarBinding) _bindings[1]
                , (TextView) _bindings[7]
                , (TextView) _bindings[9]
                , (TextView) _bindings[8]
                , (TextView) _bindings[2]
                , (TextView) _bindings[3]
                , (TextView) _bindings[4]
                , (TextView) _bindings[5]
        );
        this.rootLayout = (LinearLayout) _bindings[0];
        // Clears the tag mapBindings used to identify the root. setRootTag then stores this
        // binding on the root view so it can be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(_root);
        // Runs last, so a rebind is requested only after every field has been assigned.
        invalidateAll();
    }

    private boolean onTopBarChanged(TopBarBinding TopBar, int fieldId) {
        // Only a change to all properties (BR._all) marks the top bar dirty. Any other field id
        // returns false and leaves dirtyFlags untouched.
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
            // Flags are cleared under the lock before the child runs, so a change that arrives
            // during executeBindingsOn sets a bit that survives for the next pass.
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(topBar);
    }
}
