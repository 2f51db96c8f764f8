/*
 * Exposes a bank card layout's container and title views, and leaves applying a BankModel to the
 * subclass through the abstract setBank.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.model.BankModel;

public abstract class BankCardBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final TextView title;
    /**
     * Not assigned here, so it is null until a subclass sets it.
     */
    protected BankModel bank;

    protected BankCardBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.title = title;
    }

    public abstract void setBank(BankModel bank);
}
