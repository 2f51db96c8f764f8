/*
 * Settings screen that shows the user agreements, clears the cache, logs out after confirmation,
 * edits the display name and opens the set- or reset-password page. Each action goes through the
 * ProfilePresenter view model, which is also bound to the layout. Responses return through
 * onLiveObservableDataChanged, and password pages report back through onActivityResult. Request
 * codes 3 (reset) and 4 (set) link each launched page to its result handling. A successful logout
 * response closes the screen.
 */
package com.dalrofen.www.app.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseLoadingActivity;
import com.dalrofen.www.app.binding.BaseStatusBinding;
import com.dalrofen.www.app.model.AppInit;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.ClickUtil;
import com.dalrofen.www.app.util.PreferenceUtils;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.util.ToastUtils;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.account.ProfilePresenter;
import com.dalrofen.www.app.widget.popup.DialogPopupWindow;
import com.dalrofen.www.app.widget.popup.OptionsPopupWindow;

@Route(path = "/activity/settings/settings")
public class SettingsActivity extends BaseLoadingActivity<BaseStatusBinding> {

    ProfilePresenter viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    public void clickAgreement(View view) {
        if (!ClickUtil.isFastClick()) {
            AppInit init = PreferenceUtils.getAppInit(this);
            // Both a missing AppInit and an empty agreement list fall through to the "no user
            // agreement" toast.
            if (init != null && StringUtils.isNotEmpty(init.getAgreementList())) {
                new OptionsPopupWindow(this, init.getAgreementList()).showPopupWindow();
            } else {
                ToastUtils.show("暂无用户协议");
            }
        }
    }

    public void clickCache(View view) {
        if (!ClickUtil.isFastClick()) {
            viewModel.clearCache();
        }
    }

    public void clickLogout(View view) {
        if (!ClickUtil.isFastClick()) {
            final DialogPopupWindow dialog = new DialogPopupWindow(this, "是否退出登录？");
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    viewModel.logout();
                    dialog.dismiss();
                }
            });
            dialog.showPopupWindow();
        }
    }

    public void clickName(View view) {
        if (!ClickUtil.isFastClick()) {
            String nick = viewModel.getViewState().name.get();
            // The title is set separately just below, and the input is pre-filled with the current
            // name from the view state.
            final DialogPopupWindow dialog = new DialogPopupWindow(this, "", "取消", "确定", true, false);
            dialog.setTitle("设置姓名");
            dialog.showNickInput(nick);
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name must be 1 to 8 characters: an 8-character name is sent, a
                    // 9-character one only raises a toast. On invalid input the dialog stays open
                    // so the user can correct it.
                    if (StringUtils.isEmpty(dialog.getNickInput())) {
                        ToastUtils.show("姓名不能为空");
                    } else if (dialog.getNickInput().length() > 8) {
                        ToastUtils.show("姓名最长为8位");
                    } else {
                        showLoading();
                        // The dialog closes and loading shows before the request starts; the
                        // result arrives later through the observer.
                        dialog.dismiss();
                        viewModel.updateName(dialog.getNickInput());
                    }
                }
            });
            dialog.showPopupWindow();
        }
    }

    public void clickPassword(View view) {
        if (!ClickUtil.isFastClick()) {
            // The hasPassword flag picks the route. With a password, the find page opens with
            // request code 3. Without one, the set page opens with request code 4. Both receive
            // the stored mobile number.
            if (viewModel.getViewState().hasPassword.get()) {
                ARouter.getInstance().build("/activity/passport/find")
                        .withString("mobile", AppInfo.getMobile())
                        .navigation(this, 3);
            } else {
                ARouter.getInstance().build("/activity/passport/set")
                        .withString("mobile", AppInfo.getMobile())
                        .navigation(this, 4);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        binding.topBar.titleText.setText("设置");
    }

    @Override
    protected void loadData() {
        viewModel.loadSettings();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 4 only flips hasPassword locally without a reload, so the next tap opens the find
        // route. Code 3 clears stored user info and reloads the settings.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            viewModel.getViewState().hasPassword.set(true);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            AppHelper.clearUserInfo();
            loadData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view model is fetched after super.onCreate and before the binding uses it. Loading
        // is then started explicitly with the status view in its loading state.
        super.onCreate(savedInstanceState);
        viewModel = AppViewModelProvider.of(this).get(ProfilePresenter.class);
        subscribeToModel(viewModel);
        binding.setViewModel(viewModel);
        binding.statusView.showLoading();
        loadData();
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse data) {
        super.onLiveObservableDataChanged(data);
        // Only a successful logout response closes the screen; other responses are left to the
        // base class.
        if (data.isSuccess() && data.getRequestPath().equals("json/front/user/loginout")) {
            finish();
        }
    }
}
