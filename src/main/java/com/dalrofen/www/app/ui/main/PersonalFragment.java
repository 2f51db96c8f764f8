/*
 * Drives the personal-center screen. It routes taps on the bound views to other screens through
 * ARouter, refreshes user info and the personal summary when the fragment becomes visible or a
 * UserInfo event arrives, and writes results back into PersonalViewModel's state. The view model
 * is created in onCreateView, so the lifecycle callbacks that use it check it for null first.
 * Actions that need a login open the login screen with request code 1 and the target path in a
 * bundle, while switching organ uses request code 5, the only code onActivityResult handles. Both
 * a tap and a long press on the server-address text change the stored environment and end the
 * process.
 */
package com.dalrofen.www.app.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseFragment;
import com.dalrofen.www.app.binding.AvatarBinding;
import com.dalrofen.www.app.http.ApiConfig;
import com.dalrofen.www.app.model.AppInit;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.Organ;
import com.dalrofen.www.app.model.Personal;
import com.dalrofen.www.app.model.UserInfo;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.ClickUtil;
import com.dalrofen.www.app.util.PageNavigator;
import com.dalrofen.www.app.util.PreferenceUtils;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.util.ToastUtils;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.main.PersonalViewModel;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.popup.DialogPopupWindow;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/fragment/personal")
public class PersonalFragment extends BaseFragment<AvatarBinding> implements View.OnClickListener {

    /**
     * Assigned in onCreateView, not onCreate, so it is null until the view exists.
     */
    PersonalViewModel viewModel;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 5, from the organ switch screen, is handled; the toast shows on any OK
        // result, even when no organ extra came back.
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("organ")) {
                    viewModel.updateChosenOrgan((Organ) data.getSerializableExtra("organ"));
                }
                ToastUtils.show("企业切换成功");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ignored when ClickUtil.isFastClick reports a rapid repeat, so every branch below shares
        // the same debounce.
        if (!ClickUtil.isFastClick()) {
            if (v.getId() == binding.emailItem.getId()) {
                ARouter.getInstance().build("/activity/more/invite").navigation();
            } else if (v.getId() == binding.nameItem.getId()) {
                ARouter.getInstance().build("/activity/more/help").navigation();
            } else if (v.getId() == binding.phoneItem.getId()) {
                ARouter.getInstance().build("/activity/more/contact").navigation();
            } else if (v.getId() == binding.phoneText.getId()) {
                // Opened for result with request code 1; onActivityResult does not act on that
                // code.
                ARouter.getInstance().build("/activity/passport/login").navigation(getHoldingActivity(), 1);
            } else if (v.getId() == binding.deleteIcon.getId()) {
                if (AppInfo.isLoggedIn()) {
                    ARouter.getInstance().build("/activity/settings/settings").navigation();
                } else {
                    // Logged-out users are sent to login instead, and the path extra carries the
                    // settings route to the login screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("path", "/activity/settings/settings");
                    ARouter.getInstance().build("/activity/passport/login").with(bundle).navigation(mActivity, 1);
                }
            } else if (v.getId() == binding.shareIcon.getId()) {
                if (AppInfo.isLoggedIn()) {
                    ARouter.getInstance().build("/activity/list/message").navigation();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", "/activity/list/message");
                    ARouter.getInstance().build("/activity/passport/login").with(bundle).navigation(mActivity, 1);
                }
            } else if (v.getId() == binding.addressItem.getId()) {
                // The about link comes from the stored app init data; nothing happens if that data
                // is missing or its link is empty.
                AppInit appInit = PreferenceUtils.getAppInit(mActivity);
                if (appInit != null && StringUtils.isNotEmpty(appInit.getAboutUrl())) {
                    PageNavigator.navigate(mActivity, appInit.getAboutUrl());
                }
            } else if (v.getId() == binding.headerLayout.getId()) {//点击切换企业
                // Needs a chosen organ. The current organId is sent, and code 5 routes the
                // result to onActivityResult.
                if (viewModel.getPersonalState().chosenOrgan.get() != null) {
                    ARouter.getInstance()
                            .build("/activity/switch/organ")
                            .withLong("organId", viewModel.getPersonalState().chosenOrgan.get().getOrganId()).navigation(getHoldingActivity(), 5);
                }
            } else if (v.getId() == binding.contentLayout.getId()) {
                ARouter.getInstance().build("/activity/list/organ").navigation();
            } else if (v.getId() == binding.backIcon.getId()) { // 计算器
                ARouter.getInstance().build("/activity/more/calculator").navigation();
            } else if (v.getId() == binding.editIcon.getId()) {//银行查询
                ARouter.getInstance().build("/activity/more/search/bankcode").navigation();
            } else if (v.getId() == binding.bankItem.getId()) {
                ARouter.getInstance().build("/activity/more/suggest").navigation();
            } else if (v.getId() == binding.nameText.getId()) {// 切换测试/正式环境并重启应用
                // Saves under the env key whichever of the two URLs is not the current base: if
                // the current base is the test URL the other one is saved, and any other base
                // saves the test URL. The process is then killed.
                if (ApiConfig.baseUrl.equals("https://api.test.example/")) {
                    PreferenceUtils.putString(mActivity, "env", "https://front.example/");
                } else {
                    PreferenceUtils.putString(mActivity, "env", "https://api.test.example/");
                }
                Process.killProcess(Process.myPid());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserInfo(UserInfo userInfo) {
        // Delivered on the main thread; updates the cached user info and then reloads the personal
        // summary without checking login state.
        viewModel.updateUserInfo(userInfo);
        viewModel.loadPersonal();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initView() {
        super.initView();

        // Shows the current base URL; the same view takes a tap to flip environments and a long
        // press to enter a custom address.
        binding.nameText.setText(ApiConfig.baseUrl);

        binding.nameText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The input starts as ApiConfig.defaultBaseUrl, not the current baseUrl; saving
                // stores the typed address under both env and env_local before killing the
                // process.
                final DialogPopupWindow dialog = new DialogPopupWindow(mActivity, "", "取消", "保存", true, false);
                dialog.setTitle("设置IP");
                dialog.showNickInput(ApiConfig.defaultBaseUrl);
                dialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreferenceUtils.putString(mActivity, "env", dialog.getNickInput());
                        PreferenceUtils.putString(mActivity, "env_local", dialog.getNickInput());
                        dialog.dismiss();
                        Process.killProcess(Process.myPid());
                    }
                });
                dialog.showPopupWindow();
                // Returning true consumes the long press, so the plain click handler for nameText
                // does not also fire.
                return true;
            }
        });

        // Every view listed here needs a matching branch in onClick, which tells views apart by
        // their ids.
        binding.headerLayout.setOnClickListener(this);
        binding.contentLayout.setOnClickListener(this);
        binding.emailItem.setOnClickListener(this);
        binding.nameItem.setOnClickListener(this);
        binding.phoneItem.setOnClickListener(this);
        binding.phoneText.setOnClickListener(this);
        binding.deleteIcon.setOnClickListener(this);
        binding.shareIcon.setOnClickListener(this);
        binding.addressItem.setOnClickListener(this);
        binding.bankItem.setOnClickListener(this);
        binding.backIcon.setOnClickListener(this);
        binding.editIcon.setOnClickListener(this);
        binding.nameText.setOnClickListener(this);
    }

    @Override
    protected boolean isNeedEventBus() {
        // Opts in to the base fragment's event bus handling, which the handleUserInfo subscriber
        // depends on.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Set up here rather than in onCreate because binding.setModel needs binding, which is
        // used only after super.onCreateView returns.
        viewModel = AppViewModelProvider.ofFragment(this).get(PersonalViewModel.class);
        binding.setModel(viewModel);
        subscribeToModel(viewModel);

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Fragments switched with hide/show do not get onResume, so the same refresh as onResume
        // runs here when the fragment is shown again; the summary is reloaded only when loggedIn
        // is true.
        if (!isHidden() && viewModel != null) {
            viewModel.updateUserInfo(AppInfo.getUserInfo());
            if (viewModel.getPersonalState().loggedIn.get()) {
                viewModel.loadPersonal();
            }
        }
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse response, MultipleStatusView statusView) {
        super.onLiveObservableDataChanged(response, statusView);
        if (response.isSuccess() && response.getData() != null) {
            if (response.getData() instanceof Personal) {
                Personal personal = (Personal) response.getData();

                // Any unread count above zero picks the unread icon: a count of 3 gives
                // icon_unread_message and 0 gives icon_message.
                binding.shareIcon.setImageResource(personal.getNoReadMsgCount() > 0 ? R.mipmap.icon_unread_message : R.mipmap.icon_message);

                // Only the head URL is copied into state; no other Personal field is used here.
                viewModel.getPersonalState().headUrl.set(personal.getHeadUrl());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Guarded because viewModel comes from onCreateView. User info is refreshed from AppInfo
        // on every resume, and the network load runs only when logged in.
        if (!isHidden() && viewModel != null) {
            viewModel.updateUserInfo(AppInfo.getUserInfo());
            if (viewModel.getPersonalState().loggedIn.get()) {
                viewModel.loadPersonal();
            }
        }
    }
}
