package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.text.SimpleTextWatcher;
import com.dalrofen.www.app.viewmodel.more.SuggestViewModel;
import com.dalrofen.www.app.widget.XEditText;

/**
 * Binds the feedback layout to a SuggestViewModel. The two inputs are bound both ways to the view
 * model's content and contact fields, and the counter shows its wordCount.
 */
public class ActivitySuggestBindingImpl extends ActivitySuggestBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // Six slots: the root at 0, the top bar included under the root at 1, and the content
        // input, contact input, submit button and counter by their tags binding_2 to binding_5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"include_top_bar"},
                new int[]{1},
                new int[]{R.layout.include_top_bar});
    }

    private final LinearLayout rootLayout;
    private final TextView wordCountText;
    /**
     * Bits: 0x1 content changed, 0x2 contact changed, 0x4 word count changed, 0x8 top bar
     * changed, 0x10 new view model, 0x20 full refresh.
     */
    private long mDirtyFlags = -1L;

    public ActivitySuggestBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivitySuggestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local fields: 0 content, 1 contact, 2 word count, 3 the top bar.
        super(bindingComponent, root, 4
                , (TopBarBinding) bindings[1]
                , (EditText) bindings[2]
                , (XEditText) bindings[3]
                , (TextView) bindings[4]
        );
        this.contentInput.setTag(null);
        this.contactInput.setTag(null);
        this.submitButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.wordCountText = (TextView) bindings[5];
        this.wordCountText.setTag(null);
        // The view-to-model half of the two-way bindings: typed text goes into the view model.
        this.contentInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SuggestViewModel viewModel = ActivitySuggestBindingImpl.this.viewModel;
                if (viewModel != null && viewModel.content != null) {
                    viewModel.content.set(s.toString());
                }
            }
        });
        this.contactInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SuggestViewModel viewModel = ActivitySuggestBindingImpl.this.viewModel;
                if (viewModel != null && viewModel.contact != null) {
                    viewModel.contact.set(s.toString());
                }
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(SuggestViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // BR id of the bound variable
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChanged(0x1L, fieldId);
            case 1:
                return onFieldChanged(0x2L, fieldId);
            case 2:
                return onFieldChanged(0x4L, fieldId);
            case 3:
                return onFieldChanged(0x8L, fieldId);
        }
        return false;
    }

    private boolean onFieldChanged(long flag, int fieldId) {
        if (fieldId == com.dalrofen.www.app.BR._all) {
            synchronized (this) {
                mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SuggestViewModel viewModel = this.viewModel;
        ObservableField<String> contentField = null;
        ObservableField<String> contactField = null;
        ObservableField<String> wordCountField = null;
        String content = null;
        String contact = null;
        String wordCount = null;

        // 0x31 = content, new view model or full refresh.
        if ((dirtyFlags & 0x31L) != 0) {
            if (viewModel != null) {
                contentField = viewModel.content;
            }
            updateRegistration(0, contentField);
            if (contentField != null) {
                content = contentField.get();
            }
        }
        // 0x32 = contact, new view model or full refresh.
        if ((dirtyFlags & 0x32L) != 0) {
            if (viewModel != null) {
                contactField = viewModel.contact;
            }
            updateRegistration(1, contactField);
            if (contactField != null) {
                contact = contactField.get();
            }
        }
        // 0x34 = word count, new view model or full refresh.
        if ((dirtyFlags & 0x34L) != 0) {
            if (viewModel != null) {
                wordCountField = viewModel.wordCount;
            }
            updateRegistration(2, wordCountField);
            if (wordCountField != null) {
                wordCount = wordCountField.get();
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.contentInput, content);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.contactInput, contact);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.wordCountText, wordCount);
        }
        executeBindingsOn(topBar);
    }
}
