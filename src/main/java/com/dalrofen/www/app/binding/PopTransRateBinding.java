package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the transfer-rate popup: the close button, the animated panel, the four value texts and
 * the outside area. The title is passed but not kept.
 */
public abstract class PopTransRateBinding extends ViewDataBinding {
    public final TextView closeView;
    public final LinearLayout contentView;
    public final TextView rateText;
    public final TextView amountText;
    public final TextView permilleText;
    public final TextView principalText;
    public final View outsideView;

    protected PopTransRateBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView closeView
            , LinearLayout contentView
            , TextView rateText
            , TextView amountText
            , TextView permilleText
            , TextView principalText
            , TextView titleText
            , View outsideView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeView = closeView;
        this.contentView = contentView;
        this.rateText = rateText;
        this.amountText = amountText;
        this.permilleText = permilleText;
        this.principalText = principalText;
        this.outsideView = outsideView;
    }
}
