/*
 * Shows one message's title, creation time and payload, and hosts an included top bar binding.
 * setViewModel, invalidateAll and changes to the view model's message field set dirty bits and
 * request a rebind. executeBindings takes the bits, re-registers the message field in slot 1,
 * writes the three texts, then runs the top bar's own pending bindings. invalidateAll also
 * invalidates the top bar, and hasPendingBindings counts the top bar's pending work, so the page
 * and its include are treated as one unit.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.model.MessagePage;
import com.dalrofen.www.app.viewmodel.message.MessageViewModel;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.XScrollView;

/**
 * Binds the message from MessageViewModel into the title, time and content views. The bits are 0x1
 * top bar changed, 0x2 message field changed, 0x4 new view model, and 0x8 full rebind from invalidateAll().
 */
public class MessageDetailBinding extends BaseMessageDetailBinding {
  
  private static final SparseIntArray sViewsWithIds;
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  static {
    // Seven binding slots. The include entry says the root at index 0 contains include_top_bar,
    // whose binding is placed at index 4 and passed to the superclass as the top bar.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(
       0
      ,new String[]{
         "include_top_bar"
       }
      ,new int[]{
          4
       }
      ,new int[]{
          R.layout.include_top_bar
       }
    );
    // The status view and scroll container have ids but no expressions, so they land in slots 5
    // and 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.web_status, 5);
    sViewsWithIds.put(R.id.ptr_content, 6);
  }

  private final LinearLayout contentLayout;
  private final TextView timeView;
  private final TextView titleView;
  /**
   * Starts with all bits set, so hasPendingBindings() is true until the constructor's
   * invalidateAll() replaces it with 0x8.
   */
  private long mDirtyFlags = -1;
  
  public MessageDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  
  @Override
  public void setViewModel(MessageViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x4 is in the 0xe mask, so a new view model rereads the message field.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
      synchronized (this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      // Pending work in the included top bar also counts, so this page reports dirty while
      // topBar.hasPendingBindings() is true.
      if (this.topBar.hasPendingBindings()) {
          return true;
      }
      return false;
  }

  @Override
  public void invalidateAll() {
      synchronized (this) {
          mDirtyFlags = 0x8L;
      }
      // Invalidating the include here means a full rebind also refreshes the top bar's own views,
      // through executeBindingsOn at the end of the pass.
      this.topBar.invalidateAll();
      super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
      switch (localFieldId) {
      case 0: {
          return onChangeTopBar((TopBarBinding) observable, fieldId);
      }
      case 1: {
          // Slot 1 is the message field registered in executeBindings(); its set() reports BR._all
          // and so sets 0x2.
          return onChangeMessage((ObservableField<MessagePage.Message>) observable, fieldId);
      }
      }
      return false;
  }
  
  private boolean onChangeTopBar(TopBarBinding topBar, int fieldId) {
      switch (fieldId) {
      case com.dalrofen.www.app.BR._all: {
          synchronized (this) {
              // 0x1 lies outside the 0xe mask, so a top bar change rewrites none of this page's
              // texts. It only causes a pass in which the top bar runs its own bindings.
              this.mDirtyFlags |= 1L;
          }
          return true;
      }
      }
      return false;
  }

  private boolean onChangeMessage(ObservableField<MessagePage.Message> message, int fieldId) {
      switch (fieldId) {
      case com.dalrofen.www.app.BR._all: {
          synchronized (this) {
              this.mDirtyFlags |= 2L;
          }
          return true;
      }
      }
      return false;
  }

  private MessageDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Two observed slots: 0 for the top bar and 1 for the message field.
      super(bindingComponent
          , root
          , 2
          , (TopBarBinding)bindings[4]
          , (XScrollView)bindings[6]
          , (MultipleStatusView)bindings[5]
          , (TextView)bindings[2]
          );
      this.contentLayout = (LinearLayout)bindings[0];
      this.contentLayout.setTag(null);
      this.titleView = (TextView)bindings[1];
      this.titleView.setTag(null);
      this.timeView = (TextView)bindings[3];
      this.timeView.setTag(null);
      // contentView was stored by the superclass constructor, so its tag is cleared here along
      // with the views kept in this class.
      this.contentView.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
  }

  @Override
  protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized (this) {
          dirtyFlags = this.mDirtyFlags;
          this.mDirtyFlags = 0;
      }
      MessageViewModel viewModel = this.viewModel;
      ObservableField<MessagePage.Message> messageField = null;
      String messagePayload = null;
      String createTime = null;
      String title = null;
      MessagePage.Message message = null;
      // 0xe covers a message change, a new view model and a full rebind.
      if ((dirtyFlags & 0xeL) != 0) {
          if (viewModel != null) {
              messageField = viewModel.getMessage();
          }
          // Registering a null field, as when no view model is set, drops the previous
          // registration, so a replaced message field stops sending changes.
          updateRegistration(1, messageField);
          if (messageField != null) {
              message = messageField.get();
          }
          // A null view model, field or message leaves all three texts null, and the views are
          // still written, so old content is cleared.
          if (message != null) {
              createTime = message.getCreateTime();
              messagePayload = message.getMessagePayload();
              title = message.getTitle();
          }
      }
      if ((dirtyFlags & 0xeL) != 0) {
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, createTime);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, messagePayload);
      }
      // Runs on every pass whatever the bits, so the top bar's pending work is executed together
      // with this page's.
      ViewDataBinding.executeBindingsOn(this.topBar);
  }
  
}
