/*
 * Declares the views of a news detail page under an included top bar, plus the NewsViewModel that
 * the implementation reads when it binds. setViewModel is abstract so the subclass can set its own
 * dirty flags.
 */
package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.viewmodel.main.NewsViewModel;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.XScrollView;

public abstract class DetailBinding extends ViewDataBinding {

    public final TopBarBinding topBar;
    public final MultipleStatusView statusView;
    public final TextView contentView;
    protected NewsViewModel viewModel;

    protected DetailBinding(Object bindingComponent, View root, int localFieldCount
        , TopBarBinding topBar
        , XScrollView scrollContainer
        , MultipleStatusView statusView
        , TextView contentView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.topBar = topBar;
        // Links the top bar to this binding so the top bar's rebinds are driven from this
        // binding's executeBindings.
        setContainedBinding(this.topBar);
        this.statusView = statusView;
        this.contentView = contentView;
    }
    public abstract void setViewModel(NewsViewModel viewModel);

}
