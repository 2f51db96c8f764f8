/*
 * Hosts four tab fragments in one frame layout. Each fragment is built through ARouter the first
 * time its radio is checked and is then only hidden or shown. Every tab change hides all visible
 * fragments, sets the status bar mode and shows the chosen fragment. On create it asks for
 * permissions, handles any push message in the launch intent and loads the app version, which may
 * open an update popup. An EventBus subscriber lets other screens switch tabs, and two back
 * presses within 2 s end the process.
 */
package com.dalrofen.www.app.ui.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.base.BaseFragment;
import com.dalrofen.www.app.binding.RadioGroupBinding;
import com.dalrofen.www.app.event.PublicIntHolder;
import com.dalrofen.www.app.model.AppVersion;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.util.PermissionChecker;
import com.dalrofen.www.app.util.StatusBarUtil;
import com.dalrofen.www.app.util.ToastUtils;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.startup.StartupViewModel;
import com.dalrofen.www.app.widget.popup.VersionPopupWindow;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/activity/main")
public class MainActivity extends BaseActivity<RadioGroupBinding> {

    StartupViewModel viewModel;
    private BaseFragment homeFragment;
    private BaseFragment newsFragment;
    private BaseFragment billFragment;
    private BaseFragment personalFragment;
    private VersionPopupWindow versionPopup;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and shows the
     * hint.
     */
    private long lastBackPressTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Hiding everything first leaves only the chosen fragment visible.
                hideAllFragments();
                switch (checkedId) {
                    case R.id.firstRadio:
                        StatusBarUtil.setDarkMode(MainActivity.this);
                        if (billFragment == null) {
                            billFragment = (BaseFragment) ARouter.getInstance().build("/fragment/bill").navigation();
                            addFragment(billFragment, R.id.frameLayout);
                        } else {
                            showFragment(billFragment);
                        }
                        break;
                    case R.id.secondRadio:
                        StatusBarUtil.setLightMode(MainActivity.this);
                        if (homeFragment == null) {
                            homeFragment = (BaseFragment) ARouter.getInstance().build("/fragment/home").navigation();
                            addFragment(homeFragment, R.id.frameLayout);
                        } else {
                            showFragment(homeFragment);
                        }
                        break;
                    case R.id.thirdRadio:
                        StatusBarUtil.setDarkMode(MainActivity.this);
                        if (newsFragment == null) {
                            newsFragment = (BaseFragment) ARouter.getInstance().build("/fragment/news").navigation();
                            addFragment(newsFragment, R.id.frameLayout);
                        } else {
                            showFragment(newsFragment);
                        }
                        break;
                    case R.id.fourthRadio:
                        StatusBarUtil.setLightMode(MainActivity.this);
                        if (personalFragment == null) {
                            personalFragment = (BaseFragment) ARouter.getInstance().build("/fragment/personal").navigation();
                            addFragment(personalFragment, R.id.frameLayout);
                        } else {
                            showFragment(personalFragment);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Checking this radio fires the listener, so the home fragment is built and shown as the
        // first tab.
        binding.secondRadio.setChecked(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 5 is passed on, and only to the personal fragment once it exists.
        if (requestCode == 5) {
            if (personalFragment != null) {
                personalFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the version popup is showing.
        if (versionPopup != null && versionPopup.isShowing()) {
            return;
        }
        // A second press 1500 ms after the first ends the process. A second press after 2500 ms
        // shows the hint again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.show("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            ToastUtils.cancel();
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        // Opts this activity into EventBus, which handleSwitchFragment needs in order to receive
        // PublicIntHolder events.
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setFitsSystemWindows(this, false);
        viewModel = AppViewModelProvider.of(this).get(StartupViewModel.class);
        // Subscribing comes before loadAppVersion, so the version response is observed.
        subscribeToModel(viewModel);

        PermissionChecker.getInstance().requestPhoneAndStoragePermissions(this);
        // If the launch intent has no miPushMessage extra, null is passed on.
        AppHelper.handlePushMessage(this, (MiPushMessage) getIntent().getSerializableExtra("miPushMessage"));

        viewModel.loadAppVersion();
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse response) {
        super.onLiveObservableDataChanged(response);
        if (response.isSuccess()) {
            if (response.getRequestPath().equals("json/front/app/version")) {
                // Kept so the back-press and permission handlers can check whether the popup is
                // showing.
                versionPopup = AppHelper.showVersionUpdate(this, (AppVersion) response.getData());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppHelper.handlePushMessage(this, (MiPushMessage) intent.getSerializableExtra("miPushMessage"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the first permission in request 502 is granted and the version popup is still open,
        // its download starts.
        if (requestCode == 502) {
            // 到下载更新App
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (versionPopup != null && versionPopup.isShowing()) {
                    versionPopup.startDownload();
                }
            }
        }
    }

    /**
     * Delivered on the main thread because it changes radio buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSwitchFragment(PublicIntHolder holder) {
        switchTab(holder.value);
    }

    /**
     * Maps 0 to home (second radio), 1 to bills (first) and 2 to news (third). Any other value
     * opens the personal tab (fourth).
     */
    private void switchTab(int index) {
        if (index == 0) {
            binding.secondRadio.setChecked(true);
        } else if (index == 1) {
            binding.firstRadio.setChecked(true);
        } else if (index == 2) {
            binding.thirdRadio.setChecked(true);
        } else {
            binding.fourthRadio.setChecked(true);
        }
    }

    private void hideAllFragments() {
        if (homeFragment != null && homeFragment.isVisible()) {
            hideFragment(homeFragment);
        }
        if (billFragment != null && billFragment.isVisible()) {
            hideFragment(billFragment);
        }
        if (newsFragment != null && newsFragment.isVisible()) {
            hideFragment(newsFragment);
        }
        if (personalFragment != null && personalFragment.isVisible()) {
            hideFragment(personalFragment);
        }
    }
}
