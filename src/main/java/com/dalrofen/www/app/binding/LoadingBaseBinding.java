/*
 * Base binding for a loading footer with a content layout, a progress bar and a message text; it
 * binds no values and only keeps the views a subclass supplies.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LoadingBaseBinding extends ViewDataBinding {
    public final RelativeLayout contentLayout;
    public final ProgressBar progressBar;
    public final TextView messageView;

    protected LoadingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout contentLayout
            , ProgressBar progressBar
            , TextView messageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.messageView = messageView;
    }
}
