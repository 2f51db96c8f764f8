/*
 * Fills the title, publish date and click count texts from a NewsDetail held in an ObservableField
 * on NewsViewModel, and keeps the included top bar bound. Calling setViewModel, or changing that
 * field, sets a dirtyFlags bit and schedules a rebind. executeBindings then snapshots the flags,
 * reads viewModel.newsDetail.get() and writes the three texts. The field is re-registered on each
 * such pass, so replacing the view model moves observation to the new field.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.model.NewsDetail;
import com.dalrofen.www.app.viewmodel.main.NewsViewModel;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.XScrollView;

public class DetailBindingImpl extends DetailBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    // bit 0: top bar, bit 1: viewModel.newsDetail, bit 2: viewModel, bit 3: invalidate all
    private long dirtyFlags = -1L;

    private final LinearLayout rootLayout;
    private final TextView titleView;
    private final TextView publishDateView;
    private final TextView clickCountView;

    static {
        // Eight slots: 0 is the root, 1 to 3 are the three bound text views, 4 is the included top
        // bar and 5 to 7 are the views listed below.
        includes = new IncludedLayouts(8);
        includes.setIncludes(
            0,
            new String[] { "include_top_bar" },
            new int[] { 4 },
            new int[] { R.layout.include_top_bar });
        viewIds = new SparseIntArray();
        viewIds.put(R.id.web_status, 5);
        viewIds.put(R.id.ptr_content, 6);
        viewIds.put(R.id.tv_content, 7);
    }

    public DetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    private DetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 for the top bar and 1 for viewModel.newsDetail.
        super(bindingComponent, root, 2
           , (TopBarBinding) bindings[4]
           , (XScrollView) bindings[6]
           , (MultipleStatusView) bindings[5]
           , (TextView) bindings[7]
           );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.publishDateView = (TextView) bindings[2];
        this.publishDateView.setTag(null);
        this.clickCountView = (TextView) bindings[3];
        this.clickCountView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(NewsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
                // Bit 2 falls inside the 0xe mask in executeBindings, so setting a view model
                // always refreshes the texts.
                dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        topBar.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
            case 0 :
                return onTopBarChanged((TopBarBinding) object, fieldId);
            case 1 :
                // Slot 1 holds the ObservableField registered by updateRegistration during
                // executeBindings, so a change to its value arrives here.
                return onNewsDetailChanged((ObservableField<NewsDetail>) object, fieldId);
        }
        return false;
    }
    private boolean onTopBarChanged(TopBarBinding TopBar, int fieldId) {
        switch (fieldId) {
            case com.dalrofen.www.app.BR._all: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onNewsDetailChanged(ObservableField<NewsDetail> NewsDetail, int fieldId) {
        switch (fieldId) {
            case com.dalrofen.www.app.BR._all: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and then zeroed under the lock. A change that arrives during
        // binding therefore sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String clickCount = null;
        java.lang.String title = null;
        java.lang.String publishDate = null;
        com.dalrofen.www.app.model.NewsDetail viewModelNewsDetail = null;
        com.dalrofen.www.app.viewmodel.main.NewsViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<com.dalrofen.www.app.model.NewsDetail> viewModelNewsDetailField = null;

        // 0xe covers bits 1 to 3 (field, view model, all) but not bit 0. For example, a top bar
        // change alone gives 0x1 & 0xe = 0, so the texts are skipped and only the top bar is
        // rebound.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.newsDetail
                    viewModelNewsDetailField = viewModel.getNewsDetail();
                }
                // Called even when the field is null, which drops the observer on the previous
                // field so a replaced view model stops triggering rebinds.
                updateRegistration(1, viewModelNewsDetailField);


                if (viewModelNewsDetailField != null) {
                    // read viewModel.newsDetail.get()
                    viewModelNewsDetail = viewModelNewsDetailField.get();
                }


                // With no view model, field or value, all three strings stay null and setText
                // clears the views.
                if (viewModelNewsDetail != null) {
                    // read viewModel.newsDetail.get().clickCount
                    clickCount = viewModelNewsDetail.getClickCount();
                    // read viewModel.newsDetail.get().title
                    title = viewModelNewsDetail.getTitle();
                    // read viewModel.newsDetail.get().publishDate
                    publishDate = viewModelNewsDetail.getPublishDate();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.publishDateView, publishDate);
            TextViewBindingAdapter.setText(this.clickCountView, clickCount);
        }
        // Runs on every pass, whatever the flags, so pending top bar changes are flushed together
        // with this binding.
        ViewDataBinding.executeBindingsOn(this.topBar);
    }
}
