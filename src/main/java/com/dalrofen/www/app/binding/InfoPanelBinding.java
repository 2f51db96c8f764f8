/*
 * Base binding for a panel with a confirm button, a content layout, subtitle and value texts and
 * an outside view, all set once by InfoPanelBindingImpl from its mapped slots.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InfoPanelBinding extends ViewDataBinding {

    public final TextView confirmButton;

    public final LinearLayout contentLayout;

    public final TextView subtitleText;

    public final TextView valueText;

    /**
     * Typed as plain View, so only View methods such as listeners and visibility apply without a
     * cast.
     */
    public final View outsideView;

    protected InfoPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               TextView confirmButton, LinearLayout contentLayout,
                               TextView subtitleText, TextView valueText, TextView titleText,
                               View outsideView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.outsideView = outsideView;
    }
}
