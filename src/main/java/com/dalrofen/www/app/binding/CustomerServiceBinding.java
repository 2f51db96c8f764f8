/*
 * Exposes the popup's eight views as final public fields, each set once by the constructor.
 * Nothing is bound or observed here.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the customer-service popup: the message, QQ and phone entries with their labels, the
 * cancel entry, the animated panel and the outside area.
 */
public abstract class CustomerServiceBinding extends ViewDataBinding {
    public final RelativeLayout layoutCancel;
    public final RelativeLayout layoutMessage;
    public final RelativeLayout layoutPhone;
    public final LinearLayout layoutContent;
    public final RelativeLayout layoutQq;
    public final TextView tvMessageLabel;
    public final TextView tvPhoneLabel;
    public final View viewOutside;

    /**
     * The view arguments are positional, four of them RelativeLayout and two TextView, and each is
     * copied to the field of the same name. A subclass passing them out of order still compiles
     * but wires the wrong views.
     */
    protected CustomerServiceBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout layoutCancel
            , RelativeLayout layoutMessage
            , RelativeLayout layoutPhone
            , LinearLayout layoutContent
            , RelativeLayout layoutQq
            , TextView tvMessageLabel
            , TextView tvPhoneLabel
            , View viewOutside
    ) {
        // The local field count is passed through unchanged, because this class registers no
        // observables itself.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutCancel = layoutCancel;
        this.layoutMessage = layoutMessage;
        this.layoutPhone = layoutPhone;
        this.layoutContent = layoutContent;
        this.layoutQq = layoutQq;
        this.tvMessageLabel = tvMessageLabel;
        this.tvPhoneLabel = tvPhoneLabel;
        this.viewOutside = viewOutside;
    }
}
