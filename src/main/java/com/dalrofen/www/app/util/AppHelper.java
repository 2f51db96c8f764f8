/*
 * Shared screen helpers: turning a BaseResponse status into a status view, a toast, a dialog or a
 * login redirect; filling a BaseBindingAdapter from a page or list with an empty state; a resend
 * countdown; clickable agreement names; saving and clearing the logged-in user; routing push
 * messages; and prompting for a newer version. All methods are static, and any persisted state
 * goes through PreferenceUtils with the application context from AppInfo. handleResponse calls
 * clearUserInfo on status 3, undoing the "user_info" and "user_token" entries that saveLogin
 * writes.
 */
package com.dalrofen.www.app.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.adapter.BaseBindingAdapter;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.model.Agreement;
import com.dalrofen.www.app.model.AppVersion;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.Page;
import com.dalrofen.www.app.model.UserInfo;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.popup.DialogPopupWindow;
import com.dalrofen.www.app.widget.popup.VersionPopupWindow;
import com.dalrofen.www.app.widget.textdecorator.TextDecorator;
import com.dalrofen.www.app.widget.textdecorator.callback.OnTextClickListener;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppHelper {

    /**
     * Same as the four-argument form with redirect set to true, so a status of 3 opens the login
     * page.
     */
    public static synchronized void handleResponse(BaseActivity activity, BaseResponse baseResponse, MultipleStatusView multipleStatusView) {
        handleResponse(activity, baseResponse, multipleStatusView, true);
    }

    /**
     * Handles a response by its status; without a status view, load errors are shown as toasts.
     *
     * @param redirect whether to open the login page when not logged in
     */
    public synchronized static void handleResponse(final BaseActivity activity, BaseResponse baseResponse, MultipleStatusView multipleStatusView, boolean redirect) {
        // The loading indicator is dismissed before any status is examined, so it is closed even
        // for status -1 or a status no case handles.
        activity.dismissLoading();
        // Content is shown only when the response reports success and a status view exists; the
        // failure cases below then replace it with an error or no-network state.
        if (baseResponse.isSuccess() && multipleStatusView != null) {
            multipleStatusView.showContent();
        }
        switch (baseResponse.getStatus()) {
            // Status -1, and any status without a case, leaves the view as set above.
            case -1:
                break;
            case 1:
                // error
                if (multipleStatusView != null) {
                    multipleStatusView.showError();
                } else {
                    ToastUtils.show("加载失败，请稍后再试");
                }
                break;
            case 2:
                // no network
                if (multipleStatusView != null) {
                    multipleStatusView.showNoNetwork();
                } else {
                    ToastUtils.show("加载失败，请检查您的网络");
                }
                break;
            case 3:
                // not logged in
                clearUserInfo();
                if (redirect) {
                    // Navigating with request code 1 starts the login page for a result, so the
                    // calling activity receives it in onActivityResult.
                    ARouter.getInstance().build("/activity/passport/login").navigation(activity, 1);
                }
                break;
            case 4:
                // failed with a message
                if (baseResponse.getRsCd() == 10403) {
                    activity.finish();
                }
                // Empty messages and messages containing one specific phrase are dropped;
                // redirType 2 shows a dialog with a single confirm button, and every other value
                // shows a toast.
                if (StringUtils.isNotEmpty(baseResponse.getRsMsg()) && !baseResponse.getRsMsg().contains("存在同名企业")) {
                    if (baseResponse.getRedirType() == 2) {
                        new DialogPopupWindow(activity, baseResponse.getRsMsg(), null, "确定").showPopupWindow();
                    } else {
                        ToastUtils.show(baseResponse.getRsMsg());

                    }
                }
                break;

        }
    }

    /**
     * The first page replaces the adapter data and later pages append, because the append flag is
     * !isFirstPage(); for example, page 2 with no next page appends its list and sets load state 3
     * on the adapter. A null page, an empty page or an empty list shows the empty state instead.
     */
    public static void showPage(BaseBindingAdapter adapter, Page page, MultipleStatusView multipleStatusView) {
        multipleStatusView.showContent();
        if (page == null || page.isEmpty() || StringUtils.isEmpty(page.getList())) {
            multipleStatusView.showEmpty();
        } else {
            adapter.updateData(page.getList(), !page.isFirstPage());
            if (!page.isHasNextPage()) {
                adapter.setLoadState(3);
            }
        }
    }

    /**
     * The data always replaces what the adapter holds, since the append flag is false; null or
     * empty data shows the empty state.
     */
    public static void showList(BaseBindingAdapter adapter, List data, MultipleStatusView multipleStatusView) {
        multipleStatusView.showContent();
        if (data == null || data.isEmpty()) {
            multipleStatusView.showEmpty();
        } else {
            adapter.updateData(data, false);
        }
    }

    /**
     * duration is in seconds, so 60 gives a 60000 ms timer ticking every 1000 ms. A tick at 59400
     * ms left shows "59s", because integer division drops the remainder. The view stays disabled
     * until onFinish sets the resend text and enables it again. The timer is returned so the
     * caller can cancel it.
     */
    public static CountDownTimer startCountDown(final TextView textView, int duration) {
        textView.setEnabled(false);
        CountDownTimer countDownTimer = new CountDownTimer(duration * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished > 0) {
                    textView.setText((int) (millisUntilFinished / 1000) + "s");
                }
            }

            @Override
            public void onFinish() {
                textView.setText("重新发送");
                textView.setEnabled(true);
            }
        };
        countDownTimer.start();
        return countDownTimer;
    }

    /**
     * Builds prefix + each non-empty name in 《》, joined by 、 + subfix. For example, names A, "", B
     * give prefix《A》、《B》subfix. The separator is added only once a name has been accepted, so
     * skipped names leave no stray separator. The list of bracketed names is passed as the
     * clickable spans.
     */
    public static void setAgreementText(final Activity activity, TextView textView, final List<Agreement> agreements, String prefix, String subfix) {
        if (StringUtils.isNotEmpty(agreements)) {
            StringBuffer text = new StringBuffer(prefix);
            List<String> treated = new ArrayList<>();
            for (int i = 0; i < agreements.size(); i++) {
                Agreement agreement = agreements.get(i);
                if (StringUtils.isEmpty(agreement.getName())) {
                    continue;
                }
                String name = "《" + agreement.getName() + "》";
                if (!treated.isEmpty()) {
                    text.append("、");
                }
                treated.add(name);
                text.append(name);
            }
            text.append(subfix);
            TextDecorator.decorate(textView, text.toString())
                    .makeTextClickable(new OnTextClickListener() {
                        @Override
                        public void onClick(View view, String text) {
                            if (text != null) {
                                for (Agreement agreement : agreements) {
                                    // A click is matched by rebuilding the bracketed name, and the
                                    // loop stops at the first match, so duplicate names always
                                    // open the first agreement's URL.
                                    if (text.equals("《" + agreement.getName() + "》")) {
                                        PageNavigator.navigate(activity, agreement.getUrl());
                                        break;
                                    }
                                }
                            }
                        }
                    }, false, treated)
                    .build();
            textView.setHighlightColor(ContextCompat.getColor(AppInfo.getContext(), R.color.trans));   // 设置点击后的高亮颜色
        }
    }

    /**
     * Stores the remember flag, the user object, the token and the mobile number. It then sets the
     * push alias to the user id and posts the UserInfo on the default EventBus.
     */
    public static void saveLogin(UserInfo userInfo, boolean remember) {
        PreferenceUtils.putBoolean(AppInfo.getContext(), "is_last_login_password", remember);
        PreferenceUtils.putObject(AppInfo.getContext(), "user_info", userInfo);
        PreferenceUtils.putString(AppInfo.getContext(), "user_token", userInfo.getToken());
        PreferenceUtils.addMobile(AppInfo.getContext(), userInfo.getMobile());
        MiPushClient.setAlias(AppInfo.getContext(), String.valueOf(userInfo.getUserId()), null);
        EventBus.getDefault().post(userInfo);
    }

    /**
     * Removes only the user object and token; the remember flag and the saved mobile numbers stay.
     */
    public static void clearUserInfo() {
        PreferenceUtils.remove(AppInfo.getContext(), "user_info");
        PreferenceUtils.remove(AppInfo.getContext(), "user_token");
    }

    /**
     * Navigates only when the push message has an extra map with a "page" key, and uses that value
     * as the target.
     */
    public static void handlePushMessage(Activity activity, MiPushMessage miPushMessage) {
        if (miPushMessage != null && miPushMessage.getExtra() != null && miPushMessage.getExtra().containsKey("page")) {
            PageNavigator.navigate(activity, miPushMessage.getExtra().get("page"));
        }
    }

    /**
     * The version name must be all digits and is compared as an integer. For example, "12" with a
     * server version of 13 shows the popup, while a name like "1.2.0" is not digits and returns
     * null. Null is also returned when no newer version exists.
     */
    public static VersionPopupWindow showVersionUpdate(Activity activity, AppVersion appVersion) {
        String versionName = AppInfo.getVersionName();
        if (appVersion != null && StringUtils.isDigits(versionName) && appVersion.getVersion() > Integer.parseInt(versionName)) {
            VersionPopupWindow versionPopupWindow = new VersionPopupWindow(activity, appVersion);
            versionPopupWindow.showPopupWindow();
            return versionPopupWindow;
        }
        return null;
    }
}
