package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for one choice of the search filter: a label whose selected state shows the choice.
 */
public abstract class FilterItemBinding extends ViewDataBinding {
    public final TextView label;

    protected FilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }
}
