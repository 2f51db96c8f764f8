/*
 * Holds typed references to the bill item's views for code that fills in the list row. An
 * implementation class looks the views up and hands them to this constructor, which stores them as
 * final fields. Nothing here observes data, so localFieldCount passes straight through to
 * ViewDataBinding.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the bill list item: the draft type icon and the acceptor, amount, unit, discount, due date
 * and flaw texts.
 */
public abstract class BaseBillItemBinding extends ViewDataBinding {

    public final ImageView draftIconView;
    public final RelativeLayout headerLayout;
    public final TextView dueDateView;
    public final TextView flawView;
    public final TextView amountView;
    public final TextView acceptorView;
    public final TextView moneyPer10View;
    public final TextView tenThousandView;

    protected BaseBillItemBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView draftIconView
        , RelativeLayout headerLayout
        , TextView nameTitleView
        , TextView dueDateView
        , TextView flawView
        , TextView amountView
        , TextView acceptorView
        , TextView moneyPer10View
        , TextView tenThousandView
        , View dividerView
    ) {
        // Parameter order is the contract with the implementation. Several parameters share the
        // TextView type, so a swapped argument compiles but wires the wrong view.
        super(bindingComponent, root, localFieldCount);
        this.draftIconView = draftIconView;
        this.headerLayout = headerLayout;
        this.dueDateView = dueDateView;
        this.flawView = flawView;
        this.amountView = amountView;
        this.acceptorView = acceptorView;
        this.moneyPer10View = moneyPer10View;
        this.tenThousandView = tenThousandView;
    }
}
