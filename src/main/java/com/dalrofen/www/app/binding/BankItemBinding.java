/*
 * Shows one bank entry's name and bank code in two text views. Callers change the data with
 * setBank or invalidateAll; each sets a dirty bit under the object lock and asks the framework for
 * a rebind. The framework later calls executeBindings, which takes and clears the bits, reads the
 * current model and writes both views. The model is read only in that pass, so the views show the
 * model as it is at bind time, not at setBank time.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.model.BankModel;
import com.dalrofen.www.app.util.StringUtils;

/**
 * Binds a BankModel into the name and code views. 0x1 comes from setBank and 0x2 from a full
 * rebind in invalidateAll(); mask 0x3 matches either.
 */
public class BankItemBinding extends BankCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    private final TextView bankCodeView;
    private final TextView bankNameView;
    /**
     * Starts with every bit set, so hasPendingBindings() is true from construction until the
     * constructor's invalidateAll() replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // bank_title carries no binding expression, so it is found by id into slot 3 and handed to
        // the superclass instead of being bound here.
        sViewsWithIds.put(R.id.bank_title, 3);
    }
    
    public BankItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 to 2 are the tagged root, name and code views, and 3 is the id-mapped
        // title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setBank(BankModel bank) {
        this.bank = bank;
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough here, because 0x2 alone matches the 0x3 mask in
            // executeBindings().
            mDirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // There are no observed fields (count 0). Changes inside a BankModel reach the views only
        // through another setBank call or invalidateAll().
        return false;
    }

    private BankItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent
            , root
            , 0
            , (LinearLayout)bindings[0]
            , (TextView)bindings[3]
            );
        // Removes the layout tags that mapBindings() used to find each view; the setTag(null)
        // calls below do the same for the other views.
        this.container.setTag(null);
        this.bankNameView = (TextView)bindings[1];
        this.bankNameView.setTag(null);
        this.bankCodeView = (TextView)bindings[2];
        this.bankCodeView.setTag(null);
        this.setRootTag(root);
        // Schedules the first bind, so the views are filled even if setBank is never called.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under one lock means a setBank that arrives during
            // the pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BankModel bank = this.bank;
        String bankCodeText = null;
        String bankNameText = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // With no bank set, both strings stay null and still go through
            // StringUtils.valueOrDash, so the views are written either way.
            if (bank != null) {
                bankNameText = bank.getDBCName();
                bankCodeText = bank.getBankCode();
            }
            bankNameText = StringUtils.valueOrDash(bankNameText);
            // The code text always gets the fixed label prefix, even when the code itself is
            // missing.
            bankCodeText = "行号：" + StringUtils.valueOrDash(bankCodeText);
        }
        // Uses the same mask as the computation above, so the views are written exactly when fresh
        // texts were built and are otherwise left as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bankNameView, bankNameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bankCodeView, bankCodeText);
        }
    }

}
