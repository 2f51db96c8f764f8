/*
 * Shows an InviteViewModel's invite on the invite screen and rebinds an included top bar.
 * setViewModel, a set() on the model's invite observable and invalidateAll each set a bit in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock. When bit 0x1, 0x4 or 0x8 is present it re-reads the invite and writes the code text
 * and the copy-button visibility. The top bar's bindings run at the end of every pass.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.model.Invite;
import com.dalrofen.www.app.viewmodel.more.InviteViewModel;

/**
 * Binds the invite screen. The invite code text and the visibility of the copy button follow
 * whether the invite in InviteViewModel is logged in.
 */
public class ActivityInviteBinding extends BaseInviteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // There are six slots. The include_top_bar layout sits under the root (slot 0), and its
        // binding lands in slot 3, which the constructor passes to the base as topBar.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
                , new String[]{"include_top_bar"}
                , new int[]{3}
                , new int[]{R.layout.include_top_bar});
    }

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id follow the include: the status view takes slot 4 and the
        // pull-to-refresh container slot 5. Slots 1 and 2 hold the bound text views.
        sViewsWithIds.put(R.id.web_status, 4);
        sViewsWithIds.put(R.id.ptr_content, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView inviteCodeText;
    @NonNull
    private final TextView copyCodeText;

    /**
     * The bits mean 0x1 invite observable changed, 0x2 top bar changed, 0x4 view model set and 0x8
     * full invalidate. The start value of -1 marks everything dirty until the constructor's
     * invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public ActivityInviteBinding(@NonNull DataBindingComponent bindingComponent
            , @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityInviteBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        super(bindingComponent, root, 2, (TopBarBinding) bindings[3]
                , (android.widget.LinearLayout) bindings[5]
                , (com.dalrofen.www.app.widget.MultipleStatusView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inviteCodeText = (TextView) bindings[1];
        this.inviteCodeText.setTag(null);
        this.copyCodeText = (TextView) bindings[2];
        this.copyCodeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so pending bits are replaced by 0x8. Because 0x8 lies
            // in the 0xd mask, the next pass re-reads the invite.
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
                // Field 0 is the invite observable registered in executeBindings, and field 1 is
                // the included top bar. Only BR._all marks a bit, and returning true asks for a
                // rebind.
                return onInviteChanged((ObservableField<Invite>) object, fieldId);
            case 1:
                return onTopBarChanged((TopBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onInviteChanged(ObservableField<Invite> invite, int fieldId) {
        if (fieldId == com.dalrofen.www.app.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTopBarChanged(TopBarBinding topBar, int fieldId) {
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
            // The flags are copied and cleared in one locked step. A change that arrives while the
            // views are being written therefore sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<Invite> viewModelGetInvite = null;
        Invite viewModelGetInviteGet = null;
        InviteViewModel viewModel = this.viewModel;
        boolean viewModelGetInviteIsLogin = false;
        int copyCodeVisibility = 0;

        // The mask 0xd covers 0x1, 0x4 and 0x8, so a change to the top bar alone (0x2) skips this
        // block. For example, after setViewModel the flags are 0x4, and 0x4 & 0xd is non-zero, so
        // the invite is re-read.
        if ((dirtyFlags & 0xdL) != 0) {

            if (viewModel != null) {
                viewModelGetInvite = viewModel.getInvite();
            }
            // This moves the field 0 listener to the model's current observable, or drops it when
            // there is none. A later set() on an old observable then no longer marks this binding.
            updateRegistration(0, viewModelGetInvite);


            if (viewModelGetInvite != null) {
                viewModelGetInviteGet = viewModelGetInvite.get();
            }


            // A null model, observable or value leaves isLogin false. The copy button is then
            // hidden and the fixed login hint is shown.
            if (viewModelGetInviteGet != null) {
                viewModelGetInviteIsLogin = viewModelGetInviteGet.isLogin();
            }
            // Bit 0x20 records the logged-in branch. It is the only branch bit tested below, so
            // getChannelParams is called only for a logged-in invite.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModelGetInviteIsLogin) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }
            copyCodeVisibility = viewModelGetInviteIsLogin ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        java.lang.String viewModelGetInviteIsLoginInviteGetChannelParams = null;
        java.lang.String inviteCodeValue = null;

        if ((dirtyFlags & 0x20L) != 0) {


            if (viewModelGetInviteGet != null) {
                viewModelGetInviteIsLoginInviteGetChannelParams = viewModelGetInviteGet.getChannelParams();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Logged-in users see the channel parameters, others a login hint.
            inviteCodeValue = viewModelGetInviteIsLogin ? viewModelGetInviteIsLoginInviteGetChannelParams : "\u8bf7\u767b\u5f55\u67e5\u770b";
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Both views are written from the same snapshot, so the code text and the copy button
            // agree on the login state.
            TextViewBindingAdapter.setText(this.inviteCodeText, inviteCodeValue);
            this.copyCodeText.setVisibility(copyCodeVisibility);
        }
        executeBindingsOn(topBar);
    }

    @Override
    public void setViewModel(@Nullable InviteViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Property 3 is announced first, and then a pass is scheduled rather than run at once.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
