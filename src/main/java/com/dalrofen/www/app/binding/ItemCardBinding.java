/*
 * Base binding for an item with an icon, left and right containers and three texts. It only keeps
 * the view references, which a generated subclass supplies in constructor order.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemCardBinding extends ViewDataBinding {

    public final ImageView iconImage;

    public final RelativeLayout leftLayout;

    public final RelativeLayout rightLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;

    /**
     * The three TextView parameters share a type, so swapping two of them compiles and runs but
     * binds the wrong text views.
     */
    protected ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ImageView iconImage, RelativeLayout leftLayout, RelativeLayout rightLayout,
                              TextView titleText, TextView subtitleText, TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }
}
