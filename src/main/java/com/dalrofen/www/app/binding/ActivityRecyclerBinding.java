/*
 * Gives a list screen's RecyclerView the adapter held in an OrganViewModel's adapter observable,
 * and rebinds an included top bar. A top bar change sets bit 0x1, a set() on the adapter
 * observable sets 0x2, setViewModel sets 0x4 and invalidateAll sets 0x8. executeBindings snapshots
 * and clears these bits, then re-reads and installs the adapter when any bit in 0xe is set.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.adapter.BaseBindingAdapter;
import com.dalrofen.www.app.viewmodel.organ.OrganViewModel;

public class ActivityRecyclerBinding extends BaseRecyclerStatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // The slots are the root at 0, the RecyclerView at 1 (a bound view), the top bar include
        // at 2, the status view at 3 and the pull-to-refresh container at 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
                , new String[]{"include_top_bar"}
                , new int[]{2}
                , new int[]{R.layout.include_top_bar});
    }

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_status, 3);
        sViewsWithIds.put(R.id.ptr_content, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ActivityRecyclerBinding(@NonNull DataBindingComponent bindingComponent
            , @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityRecyclerBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        super(bindingComponent, root, 2, (TopBarBinding) bindings[2]
                , (android.widget.LinearLayout) bindings[4],
                (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (com.dalrofen.www.app.widget.MultipleStatusView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // recyclerView is a bound view, so its binding tag is cleared, just like the root's.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the pending bits with 0x8, which lies inside the 0xe mask, so the next
            // pass re-reads the adapter.
            mDirtyFlags = 0x8L;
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
                return onTopBarChanged((TopBarBinding) object, fieldId);
            case 1:
                // Field 1 is the adapter observable registered in executeBindings, and field 0 is
                // the top bar.
                return onListChanged((ObservableField<BaseBindingAdapter>) object, fieldId);
        }
        return false;
    }

    private boolean onTopBarChanged(TopBarBinding topBar, int fieldId) {
        if (fieldId == com.dalrofen.www.app.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onListChanged(ObservableField<BaseBindingAdapter> list, int fieldId) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<BaseBindingAdapter> viewModelGetAdapter = null;
        BaseBindingAdapter viewModelGetAdapterGet = null;
        OrganViewModel viewModel = this.viewModel;

        // The mask 0xe equals 0x2 | 0x4 | 0x8, so a change to the top bar alone leaves the adapter
        // untouched. For example, the model calls set() on its adapter field, onListChanged sets
        // 0x2, 0x2 & 0xe is 0x2, and the new adapter is installed.
        if ((dirtyFlags & 0xeL) != 0) {

            if (viewModel != null) {
                viewModelGetAdapter = viewModel.getAdapter();
            }
            // Only the model's current observable is listened to; passing null unregisters field
            // 1.
            updateRegistration(1, viewModelGetAdapter);

            if (viewModelGetAdapter != null) {
                viewModelGetAdapterGet = viewModelGetAdapter.get();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // When the model, its observable or the held value is null, the RecyclerView is given
            // a null adapter.
            this.recyclerView.setAdapter(viewModelGetAdapterGet);
        }
        executeBindingsOn(topBar);
    }

    @Override
    public void setViewModel(@Nullable OrganViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // The adapter is not installed here, only after the scheduled executeBindings runs.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
