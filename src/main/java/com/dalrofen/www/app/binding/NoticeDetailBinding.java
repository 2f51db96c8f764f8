/*
 * Binds a notice-detail layout to a MessageViewModel, whose ObservableField of Notice supplies the
 * title and publish time for two text views. The notice field's listener, the included top bar's
 * listener and setViewModel each set a bit and request a rebind. executeBindings takes and clears
 * the bits, re-reads the notice, re-registers the listener on the current field and writes both
 * texts before running the top bar's bindings.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.model.Notice;
import com.dalrofen.www.app.viewmodel.message.MessageViewModel;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.XScrollView;

public class NoticeDetailBinding extends BaseNoticeDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots in all: the root holds the top bar include at slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"include_top_bar"},
                new int[]{3},
                new int[]{R.layout.include_top_bar});
        // The status view, scroll view and content text are found by id at slots 4, 5 and 6 and
        // handed to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_status, 4);
        sViewsWithIds.put(R.id.ptr_content, 5);
        sViewsWithIds.put(R.id.tv_content, 6);
    }

    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    /**
     * Bits: 0x1 top bar, 0x2 notice field, 0x4 view model, 0x8 full refresh. The value is -1 until
     * the constructor's invalidateAll sets 0x8.
     */
    private long mDirtyFlags = -1L;

    public NoticeDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private NoticeDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 the top bar, 1 the notice field. The tagged texts in slots 1 and
        // 2 receive the title and publish time.
        super(bindingComponent, root, 2, (TopBarBinding) bindings[3], (XScrollView) bindings[5]
                , (MultipleStatusView) bindings[4], (TextView) bindings[6]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (TextView) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (TextView) bindings[2];
        mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding also counts as pending while the included top bar has unapplied changes.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside the 0xe mask, so a full refresh rewrites both texts.
            mDirtyFlags = 8;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the top bar and slot 1 the notice field, matching the updateRegistration
        // calls; any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeTopBar((TopBarBinding) object, fieldId);
            case 1:
                return onChangeNoticeField((ObservableField<Notice>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTopBar(TopBarBinding TopBar, int fieldId) {
        if (fieldId == com.dalrofen.www.app.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNoticeField(ObservableField<Notice> NoticeField, int fieldId) {
        // ObservableField.set reports a whole-object change, so storing a new Notice lands here
        // and marks 0x2.
        if (fieldId == com.dalrofen.www.app.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen under the lock, so a change during this pass schedules
        // another one instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = null;
        String publishTime = null;
        com.dalrofen.www.app.model.Notice noticeFieldGet = null;
        ObservableField<Notice> noticeField = null;
        MessageViewModel viewmodel = viewModel;

        // 0xe is 0x8 | 0x4 | 0x2, so a top-bar-only change (0x1) skips both reads and writes.
        // Example: a new Notice gives 0x2, and 0x2 & 0xe = 0x2, so both texts refresh.
        if ((dirtyFlags & 0xe) != 0) {


            if (viewmodel != null) {
                // read viewModel.noticeField
                noticeField = viewmodel.getNoticeField();
            }
            // Moves slot 1's listener to the current field, dropping any replaced one; a null
            // field clears the slot.
            updateRegistration(1, noticeField);


            if (noticeField != null) {
                // read viewModel.noticeField.get()
                noticeFieldGet = noticeField.get();
            }


            // A null view model, field or Notice leaves both title and publishTime null, so both
            // text views are cleared.
            if (noticeFieldGet != null) {
                // read viewModel.noticeField.get().getPublishTime()
                publishTime = noticeFieldGet.getPublishTime();
                // read viewModel.noticeField.get().getTitle()
                title = noticeFieldGet.getTitle();
            }
        }
        if ((dirtyFlags & 0xe) != 0) {

            // Both texts are always written together, since one bit covers the whole Notice.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, publishTime);
        }
        // Runs the included top bar's pending bindings on every pass.
        ViewDataBinding.executeBindingsOn(topBar);
    }

    @Override
    public void setViewModel(MessageViewModel viewModel) {
        // Stored before 0x4 is marked, so the rebind reads the new model's notice field.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // BR id of the bound variable
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
