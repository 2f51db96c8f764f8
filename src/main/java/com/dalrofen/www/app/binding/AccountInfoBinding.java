/*
 * Binds the account-information layout to the AccountInfo state that a ProfilePresenter returns.
 * The constructor scans the inflated view tree once, caches five text views and marks everything
 * dirty. Listeners on five ObservableFields, on the included top bar, and calls to setViewModel
 * each set a bit in mDirtyFlags and request a rebind. executeBindings then takes and clears those
 * bits under the lock. It re-reads only the fields whose bits are set, re-registers their
 * listeners, writes the matching text views, and finishes by running the top bar's own bindings.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.account.ProfilePresenter;
import com.dalrofen.www.app.viewmodel.state.AccountInfo;
import com.dalrofen.www.app.widget.MultipleStatusView;

public class AccountInfoBinding extends BaseStatusBinding {

    /**
     * Slot 0 (the root) contains one include, the top bar, whose binding lands in slot 6 of the
     * scanned array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views without binding tags are found by id and placed in slots 7 and 8, so they can be
     * handed to the base class.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"include_top_bar"},
                new int[]{6},
                new int[]{R.layout.include_top_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_status, 7);
        sViewsWithIds.put(R.id.ptr_content, 8);
    }

    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    /**
     * Pending-work bits, guarded by this binding's monitor: 0x1 hasPassword, 0x2 mobile, 0x4 top
     * bar, 0x8 cacheSize, 0x10 name, 0x20 deviceToken, 0x40 view model, 0x80 full refresh. It
     * starts as -1, and the constructor's invalidateAll narrows it to 0x80.
     */
    private long mDirtyFlags = -1L;

    public AccountInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The scan fills a nine-slot array: tagged views go to slots 0 to 5, the top bar include
        // to slot 6, and the id-mapped views to slots 7 and 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private AccountInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots that onFieldChange distinguishes (0 to 5). Slot 8
        // becomes the container and slot 7 the status view.
        super(bindingComponent, root, 6, (TopBarBinding) bindings[6], (LinearLayout) bindings[8]
                , (MultipleStatusView) bindings[7]);
        mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the scan matched this view by; the same step follows for each cached
        // view.
        mboundView0.setTag(null);
        mboundView1 = (TextView) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (TextView) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (TextView) bindings[3];
        mboundView3.setTag(null);
        mboundView4 = (TextView) bindings[4];
        mboundView4.setTag(null);
        mboundView5 = (TextView) bindings[5];
        mboundView5.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills all five text views.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the bits under the same lock the change handlers use; the child check below runs
        // outside it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the included top bar also counts, since its bindings run at the
        // end of this binding's executeBindings.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing: every section mask in executeBindings contains 0x80, so
            // any earlier partial bits are covered.
            mDirtyFlags = 128;
        }
        // Propagates the full refresh to the top bar before scheduling the rebind.
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 hasPassword, 1 mobile, 3
        // cacheSize, 4 name, 5 deviceToken; slot 2 is the top bar. Returning true reports that a
        // rebind is needed, and an unknown slot returns false, so its change is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeFlagField((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeTextField((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeTopBar((TopBarBinding) object, fieldId);
            case 3:
                return onChangeSummaryField((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeDetailField((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeTitleField((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTopBar(TopBarBinding TopBar, int fieldId) {
        // Only a whole-object change (BR._all) sets a bit. A change reported under a specific
        // property id returns false; each handler below follows the same rule.
        if (fieldId == com.dalrofen.www.app.BR._all) {
            synchronized (this) {
                // 0x4 lies outside every mask in executeBindings, so this bit only triggers the
                // rebind that ends with executeBindingsOn(topBar).
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagField(ObservableField<Boolean> FlagField, int fieldId) {
        if (fieldId == com.dalrofen.www.app.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTextField(ObservableField<String> TextField, int fieldId) {
        if (fieldId == com.dalrofen.www.app.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDetailField(ObservableField<String> DetailField, int fieldId) {
        if (fieldId == com.dalrofen.www.app.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleField(ObservableField<String> TitleField, int fieldId) {
        if (fieldId == com.dalrofen.www.app.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSummaryField(ObservableField<String> SummaryField, int fieldId) {
        if (fieldId == com.dalrofen.www.app.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen under the lock, so a change arriving later in this
        // method sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String actionTitle = null;
        boolean viewStateActionOnOff = false;
        ObservableField<Boolean> viewStateActionOnOffField = null;
        String viewStateTextGet = null;
        ObservableField<String> viewStateTitle = null;
        ObservableField<String> viewStateText = null;
        ObservableField<String> viewStateDetail = null;
        String viewStateDetailGet = null;
        String viewStateTitleGet = null;
        ProfilePresenter viewModel = this.viewModel;
        ObservableField<String> viewStateSummary = null;
        String viewStateSummaryGet = null;
        AccountInfo viewState = null;

        // 0xfb is every bit except 0x4. Example: a mobile-only change gives 0x2; 0x2 & 0xfb is
        // nonzero, and of the masks below only 0xc2 matches, so only mboundView1 is refreshed.
        if ((dirtyFlags & 0xfb) != 0) {

            // A null view model leaves viewState null, so each section that runs registers null
            // and writes null text.
            if (viewModel != null) {
                // read viewModel.viewState
                viewState = viewModel.getViewState();
            }

            // 0xc1 covers full refresh, view model or hasPassword. The boolean read here picks the
            // text for mboundView3: true gives the first fixed string, false or null the second.
            if ((dirtyFlags & 0xc1) != 0) {

                if (viewState != null) {
                    // read viewModel.viewState.actionOnOff
                    viewStateActionOnOffField = viewState.hasPassword;
                }
                // Re-registers slot 0 on the current hasPassword field, dropping the listener on
                // any replaced field, and null clears the slot. The unboxing that follows turns a
                // missing field or a null value into false.
                updateRegistration(0, viewStateActionOnOffField);

                // read viewModel.viewState.actionOnOff.get()
                viewStateActionOnOff = ViewDataBinding.safeUnbox(
                        viewStateActionOnOffField != null ? viewStateActionOnOffField.get() : null);

                if ((dirtyFlags & 0xc1) != 0) {
                    if (viewStateActionOnOff) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }

                // read viewModel.viewState.actionOnOff? "重置密码":"设置密码"
                actionTitle = viewStateActionOnOff ? "重置密码" : "设置密码";
            }

            // 0xc2 covers full refresh, view model or mobile; the mobile text goes to mboundView1.
            if ((dirtyFlags & 0xc2) != 0) {

                if (viewState != null) {
                    // read viewModel.viewState.text
                    viewStateText = viewState.mobile;
                }
                updateRegistration(1, viewStateText);

                if (viewStateText != null) {
                    // read viewModel.viewState.text.get()
                    viewStateTextGet = viewStateText.get();
                }
            }

            // 0xc8 covers full refresh, view model or cacheSize; that text goes to mboundView4.
            if ((dirtyFlags & 0xc8) != 0) {

                if (viewState != null) {
                    // read viewModel.viewState.summary
                    viewStateSummary = viewState.cacheSize;
                }
                updateRegistration(3, viewStateSummary);

                if (viewStateSummary != null) {
                    // read viewModel.viewState.summary.get()
                    viewStateSummaryGet = viewStateSummary.get();
                }
            }

            // 0xd0 covers full refresh, view model or name; that text goes to mboundView2.
            if ((dirtyFlags & 0xd0) != 0) {

                if (viewState != null) {
                    // read viewModel.viewState.detail
                    viewStateDetail = viewState.name;
                }
                updateRegistration(4, viewStateDetail);

                if (viewStateDetail != null) {
                    // read viewModel.viewState.detail.get()
                    viewStateDetailGet = viewStateDetail.get();
                }
            }

            // 0xe0 covers full refresh, view model or deviceToken; that text goes to mboundView5.
            if ((dirtyFlags & 0xe0) != 0) {

                if (viewState != null) {
                    // read viewModel.viewState.title
                    viewStateTitle = viewState.deviceToken;
                }
                updateRegistration(5, viewStateTitle);

                if (viewStateTitle != null) {
                    // read viewModel.viewState.title.get()
                    viewStateTitleGet = viewStateTitle.get();
                }
            }
        }
        // The writes use the same masks as the reads, so a section that was skipped leaves its
        // view untouched instead of nulling it.
        if ((dirtyFlags & 0xc2) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewStateTextGet);
        }
        if ((dirtyFlags & 0xd0) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewStateDetailGet);
        }
        if ((dirtyFlags & 0xc1) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, actionTitle);
        }
        if ((dirtyFlags & 0xc8) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewStateSummaryGet);
        }
        if ((dirtyFlags & 0xe0) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewStateTitleGet);
        }
        // Runs the included top bar's pending bindings after this layout's own views on every
        // pass.
        ViewDataBinding.executeBindingsOn(topBar);
    }

    @Override
    public void setViewModel(ProfilePresenter viewModel) {
        // Stored before 0x40 is marked, so the rebind reads the new presenter.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        // BR id of the bound variable
        notifyPropertyChanged(3);
        // Schedules the pass that consumes the 0x40 bit.
        super.requestRebind();
    }
}
