package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.viewmodel.message.MessageViewModel;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.XScrollView;

/**
 * Base for a message page with a status view and content text under an included top bar. It holds the
 * MessageViewModel for the implementation to read.
 */
public abstract class BaseNoticeDetailBinding extends ViewDataBinding {

    public final TopBarBinding topBar;
    public final MultipleStatusView statusView;
    public final TextView contentView;
    protected MessageViewModel viewModel;

    protected BaseNoticeDetailBinding(Object bindingComponent, View root, int localFieldCount
        , TopBarBinding topBar
        , XScrollView scrollContainer
        , MultipleStatusView statusView
        , TextView contentView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.topBar = topBar;
        // Links the included top bar so that its rebind requests pass through this binding.
        setContainedBinding(this.topBar);
        this.statusView = statusView;
        this.contentView = contentView;
    }
    public abstract void setViewModel(MessageViewModel viewModel);

}
