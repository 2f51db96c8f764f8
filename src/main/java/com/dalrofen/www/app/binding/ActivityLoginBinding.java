/*
 * Keeps the login views in step with a LoginViewModel's UiState through a bitmask of dirty flags.
 * setViewModel and invalidateAll set bits and request a rebind, and observed UiState fields report
 * changes through onFieldChange, which turns each local field id into its bit. executeBindings
 * takes a snapshot of the bits and clears them, re-registers and reads only the dirty fields,
 * writes only the affected views and finally runs the included top bar's bindings. Two text
 * watchers carry typed text back into the UiState, which closes the loop.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.adapter.TagAdapter;
import com.dalrofen.www.app.text.SimpleTextWatcher;
import com.dalrofen.www.app.viewmodel.passport.LoginViewModel;
import com.dalrofen.www.app.widget.XEditText;

/**
 * Binds the login layout to a LoginViewModel's UI state. The mobile and password inputs are bound
 * both ways to the state; the login mode switches between the password row and the code rows; the
 * saved-mobile list shows while showMobiles is set.
 */
public class ActivityLoginBinding extends BaseLoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every mapped view is found by its binding tag, none by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // Sixteen slots: the root at 0, the top bar included under the root at 1, and the views
        // tagged binding_2 to binding_15.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[]{"include_top_bar"},
                new int[]{1},
                new int[]{R.layout.include_top_bar});
    }

    private final LinearLayout rootLayout;
    /**
     * voiceRow and codeRow are the same views that the base class receives from bindings[9] and
     * bindings[10]; executeBindings toggles them by login mode.
     */
    private final LinearLayout voiceRow;
    private final RelativeLayout codeRow;
    /**
     * Bits: 0x1 mobile, 0x2 password, 0x4 login mode, 0x8 saved-mobile list shown, 0x10 top bar,
     * 0x20 new view model, 0x40 full refresh.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local fields: 0 mobile, 1 password, 2 login mode, 3 list shown, 4 the top bar.
        super(bindingComponent, root, 5
                , (XEditText) bindings[2]
                , (XEditText) bindings[3]
                , (XEditText) bindings[4]
                , (TopBarBinding) bindings[1]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[9]
                , (RelativeLayout) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (RecyclerView) bindings[14]
                , (TextView) bindings[15]
        );
        // The binding tags have served their purpose in mapBindings and are cleared from the
        // mapped views.
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.thirdInput.setTag(null);
        this.imageView.setTag(null);
        this.firstRow.setTag(null);
        this.secondRow.setTag(null);
        this.thirdRow.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.hintView.setTag(null);
        this.recyclerView.setTag(null);
        this.actionView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.voiceRow = (LinearLayout) bindings[9];
        this.voiceRow.setTag(null);
        this.codeRow = (RelativeLayout) bindings[10];
        this.codeRow.setTag(null);
        // The view-to-state half of the two-way bindings: typed text goes into the UI state.
        this.secondInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads model at the moment of typing, so the watcher follows a model swapped in
                // later by setViewModel; with no model or UiState the text is dropped.
                LoginViewModel viewModel = model;
                if (viewModel != null && viewModel.getUiState() != null) {
                    // Setting the field notifies this binding through local field 0, which sets
                    // bit 0x1 and schedules a pass that writes the text back to the input.
                    viewModel.getUiState().mobile.set(s.toString());
                }
            }
        });
        this.thirdInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LoginViewModel viewModel = model;
                if (viewModel != null && viewModel.getUiState() != null) {
                    viewModel.getUiState().password.set(s.toString());
                }
            }
        });
        setRootTag(root);
        // Sets bit 0x40 so the first pass reads and registers every field; topBar must already be
        // set because invalidateAll dereferences it.
        invalidateAll();
    }

    @Override
    public void setViewModel(LoginViewModel viewModel) {
        // The model is stored before the flag is set so that the pass this triggers reads the new
        // model.
        this.model = viewModel;
        synchronized (this) {
            // 0x20 is in every field mask, so all four sections re-register against the new
            // UiState, which may be a different object.
            mDirtyFlags |= 0x20L;
        }
        // BR id of the bound variable
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not OR-ed: 0x40 is in every mask that executeBindings tests, so earlier
            // bits add nothing.
            mDirtyFlags = 0x40L;
        }
        // The top bar is invalidated too, so its rebind is pending when executeBindingsOn runs it
        // at the end of this pass.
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
                // Each field maps to its own bit; for example, a password change on field 1 sets
                // 0x2, which executeBindings picks up through mask 0x62.
                return onFieldChanged(0x1L, fieldId);
            case 1:
                return onFieldChanged(0x2L, fieldId);
            case 2:
                return onFieldChanged(0x4L, fieldId);
            case 3:
                return onFieldChanged(0x8L, fieldId);
            case 4:
                return onFieldChanged(0x10L, fieldId);
        }
        return false;
    }

    private boolean onFieldChanged(long flag, int fieldId) {
        // Only a whole-object change (id 0) is recorded, and that is the id ObservableField and
        // ObservableBoolean report from set().
        if (fieldId == com.dalrofen.www.app.BR._all) {
            synchronized (this) {
                mDirtyFlags |= flag;
            }
            // Returning true makes the base class schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = this.model;
        // With a null model or UiState every value keeps its default: no text, code mode, list
        // hidden and no adapter.
        LoginViewModel.UiState uiState = viewModel != null ? viewModel.getUiState() : null;
        ObservableField<String> mobileField = null;
        ObservableField<String> passwordField = null;
        ObservableBoolean byPasswordField = null;
        ObservableBoolean showMobilesField = null;
        String mobile = null;
        String password = null;
        boolean byPassword = false;
        boolean showMobiles = false;
        TagAdapter mobileAdapter = null;

        // 0x61 = mobile, new view model or full refresh.
        if ((dirtyFlags & 0x61L) != 0) {
            if (uiState != null) {
                mobileField = uiState.mobile;
            }
            // updateRegistration moves the observer on field 0 to the current field, or drops it
            // when the field is null, so a field from an older UiState stops notifying.
            updateRegistration(0, mobileField);
            if (mobileField != null) {
                mobile = mobileField.get();
            }
        }
        // 0x62 = password, new view model or full refresh.
        if ((dirtyFlags & 0x62L) != 0) {
            if (uiState != null) {
                passwordField = uiState.password;
            }
            updateRegistration(1, passwordField);
            if (passwordField != null) {
                password = passwordField.get();
            }
        }
        // 0x64 = login mode, new view model or full refresh.
        if ((dirtyFlags & 0x64L) != 0) {
            if (uiState != null) {
                byPasswordField = uiState.loginByPassword;
            }
            updateRegistration(2, byPasswordField);
            if (byPasswordField != null) {
                byPassword = byPasswordField.get();
            }
        }
        // 0x68 = list shown, new view model or full refresh.
        if ((dirtyFlags & 0x68L) != 0) {
            if (uiState != null) {
                showMobilesField = uiState.showMobiles;
            }
            updateRegistration(3, showMobilesField);
            if (showMobilesField != null) {
                showMobiles = showMobilesField.get();
            }
        }
        // The adapter is fetched only for a new model or a full refresh; field changes never
        // replace it.
        if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
            mobileAdapter = viewModel.getMobileAdapter();
        }

        if ((dirtyFlags & 0x61L) != 0) {
            // TextViewBindingAdapter.setText leaves the input alone when the text is unchanged, so
            // text that came from typing is not written back and the edit loop ends here.
            TextViewBindingAdapter.setText(this.secondInput, mobile);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.thirdInput, password);
        }
        // For example, a snapshot of 0x4 (mode changed) passes only the 0x64 tests, so just the
        // rows and the action text are updated.
        if ((dirtyFlags & 0x64L) != 0) {
            // Password mode shows the password row and "forget password"; code mode shows the code
            // row and the voice-code row.
            this.thirdRow.setVisibility(byPassword ? View.VISIBLE : View.GONE);
            this.subtitleView.setVisibility(byPassword ? View.VISIBLE : View.GONE);
            this.codeRow.setVisibility(byPassword ? View.GONE : View.VISIBLE);
            this.voiceRow.setVisibility(byPassword ? View.GONE : View.VISIBLE);
            TextViewBindingAdapter.setText(this.actionView, byPassword ? "验证码登录" : "密码登录");
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.recyclerView.setVisibility(showMobiles ? View.VISIBLE : View.GONE);
            // The image's selected state mirrors whether the list is shown.
            this.imageView.setSelected(showMobiles);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Runs even when mobileAdapter is null, which clears any adapter set earlier.
            this.recyclerView.setAdapter(mobileAdapter);
        }
        // The included top bar binds last, after this binding's own views.
        executeBindingsOn(topBar);
    }
}
