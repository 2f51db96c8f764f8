package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a help question row: the clickable header with the title and arrow, and the answer text
 * shown below it.
 */
public abstract class BaseHelpItemBinding extends ViewDataBinding {
    public final ImageView arrow;
    public final LinearLayout headerView;
    public final TextView contentView;
    public final TextView titleView;

    protected BaseHelpItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView arrow
            , LinearLayout headerView
            , TextView contentView
            , TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.headerView = headerView;
        this.contentView = contentView;
        this.titleView = titleView;
    }
}
