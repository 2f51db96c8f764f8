/*
 * Startup page. After the first layout pass it asks StartupViewModel to load data, and two
 * responses come back through onLiveObservableDataChanged. The init-load response stores app_init
 * and shows the agreement popup if the user has not agreed yet. The startup response shows an
 * advert with a timer and a skip button. The timer, the skip button and the no-advert path all
 * send message 0 to the handler, which is the one exit: it stops the timer, stops there if the
 * agreement is not accepted, and opens the guide once per version code or the main page. Accepting
 * the agreement sends the message again only when no timer is pending.
 */
package com.dalrofen.www.app.ui.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.binding.SplashBinding;
import com.dalrofen.www.app.model.AdvertWrapper;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.PageNavigator;
import com.dalrofen.www.app.util.PreferenceUtils;
import com.dalrofen.www.app.util.StatusBarUtil;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.util.ToastUtils;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.startup.StartupViewModel;
import com.dalrofen.www.app.widget.popup.AgreementPopupWindow;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen for launching page to load init data.
 */
@Route(path = "/activity/splash")
public class SplashActivity extends BaseActivity<SplashBinding> {

    // ViewModel for Api response live data.
    StartupViewModel viewModel;

    // Intent data.
    Bundle extras;

    // Timer for splash image show
    private Timer timer;
    /**
     * The advert's stop time in seconds, times 1000.
     */
    private long displayDuration;

    // The handler to open MainActivity/GuideActivity.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A skip click and the timer may both have queued a message: once this page has moved
            // on, the later one does nothing.
            if (isFinishing()) {
                return;
            }
            cancelTimer();
            // Without agreement the message is used up and the timer is already cancelled, so
            // moving on depends on the agree listener sending the message again.
            if (!PreferenceUtils.getBoolean(SplashActivity.this, "is_agreement_agreed", false)) {
                return;
            }
            String guideVersion = PreferenceUtils.getStringValue(SplashActivity.this, "guide_version");
            // The guide is shown once per version code. An empty or different stored value stores
            // the current code and opens the guide.
            if (StringUtils.isEmpty(guideVersion) || !(guideVersion.equals(AppInfo.getVersionCode()))) {
                // Save guide version.
                PreferenceUtils.putString(SplashActivity.this, "guide_version", AppInfo.getVersionCode());
                goToGuide();
            } else {
                goToMain();
            }
        }
    };

    // Agreement dialog.
    AgreementPopupWindow agreementPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onBackPressed() {
        // While the agreement popup is showing, back is ignored, so the user has to choose.
        if (agreementPopup == null || !agreementPopup.isShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Kept so it can be passed on to the guide or main page.
        extras = getIntent().getExtras();

        autoSetStatusBar = false;
        super.onCreate(savedInstanceState);

        // When this is not the task's root activity it closes at once and loads nothing.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        StatusBarUtil.setTransparent(this);

        viewModel = AppViewModelProvider.of(this).get(StartupViewModel.class);
        subscribeToModel(viewModel);

        // Execute after layout was done.
        binding.root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first because global layout fires repeatedly, and
                // loadInitData must run only once.
                binding.root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                viewModel.loadInitData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending task from posting after the activity is destroyed.
        cancelTimer();
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse response) {
        super.onLiveObservableDataChanged(response);

        if (response.getRequestPath().equals("json/front/index/startup")) {
            // The startup path response is cast to AdvertWrapper. A failed request has no advert.
            AdvertWrapper.Advert advert = response.isSuccess() ? ((AdvertWrapper) response).getStartUpImg() : null;
            if (advert != null && StringUtils.isNotEmpty(advert.getImageUrl())) {
                Glide.with(this).load(advert.getImageUrl()).into(binding.splashImage);

                // For example, a stop time of 3 gives 3000 ms; 0 or less starts no timer, so the
                // page waits for skip or an advert tap.
                displayDuration = advert.getStopTime() * 1000;
                if (displayDuration > 0) {
                    timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer's own thread; the handler moves the work back to
                            // the main thread.
                            handler.sendEmptyMessage(0);
                        }
                    };
                    timer.schedule(task, displayDuration);
                }

                binding.skipButton.setVisibility(View.VISIBLE);
                binding.skipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(0);
                    }
                });

                if (StringUtils.isNotEmpty(advert.getLinkUrl())) {
                    binding.splashImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelTimer();
                            // An advert tap cancels the timer and leaves through the link,
                            // bypassing both the agreement check and the guide.
                            PageNavigator.navigate(SplashActivity.this, advert.getLinkUrl(), "/activity/splash");
                            finish();
                        }
                    });
                }

            } else {
                // Without an advert image, or without an answer, the app moves on at once, still
                // subject to the agreement check.
                handler.sendEmptyMessage(0);
            }

        } else if (response.getRequestPath().equals("json/front/pub/init/load")) {
            if (response.isSuccess()) {
                PreferenceUtils.putObject(AppInfo.getContext(), "app_init", response.getData());

                boolean agree = PreferenceUtils.getBoolean(this, "is_agreement_agreed", false);
                if (!agree) {
                    agreementPopup = new AgreementPopupWindow(this);
                    agreementPopup.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining the agreement kills the whole app process.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });
                    agreementPopup.setAgreeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PreferenceUtils.putBoolean(SplashActivity.this, "is_agreement_agreed", true);
                            agreementPopup.dismiss();
                            // A null timer means no advert timer was started, or the handler has
                            // already run and cleared it, so the message is sent again to
                            // continue. A pending timer will send its own message when it fires.
                            if (timer == null) {
                                handler.sendEmptyMessage(0);
                            }
                        }
                    });
                    agreementPopup.showPopupWindow();
                }

            } else {
                ToastUtils.show("数据加载失败，请检查网络或稍后再试");
                // After a failed load, only debuggable builds go on to the main page; other builds
                // stay on the splash after the toast.
                if (AppInfo.isDebuggable()) {
                    goToMain();
                }
            }
        }
    }

    private void cancelTimer() {
        // purge drops the cancelled task, and null marks "no pending timer", which the agree
        // listener checks.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void goToGuide() {
        ARouter.getInstance().build("/activity/guide").with(extras).navigation();
        finish();
    }

    private void goToMain() {
        ARouter.getInstance().build("/activity/main").with(extras).navigation();
        finish();
    }
}
