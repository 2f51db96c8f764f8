package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.viewmodel.message.MessageViewModel;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.XScrollView;

/**
 * Base for the message detail page: a top bar include, a status view and a content text view.
 * Subclasses bind the MessageViewModel through setViewModel.
 */
public abstract class BaseMessageDetailBinding extends ViewDataBinding {
  
  public final TextView contentView;
  public final MultipleStatusView statusView;
  public final TopBarBinding topBar;
  protected MessageViewModel viewModel;
  
  protected BaseMessageDetailBinding(Object bindingComponent, View root, int localFieldCount, TopBarBinding topBar, XScrollView scrollView, MultipleStatusView statusView, TextView contentView) {
      super(bindingComponent, root, localFieldCount);
      this.topBar = topBar;
      this.setContainedBinding(this.topBar);
      this.statusView = statusView;
      this.contentView = contentView;
  }

  public abstract void setViewModel(MessageViewModel viewModel);
}
