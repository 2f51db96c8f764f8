/*
 * Dispatches between screens and launches outside apps. navigate routes a page URL: app-scheme
 * URLs are matched by substring against a fixed list of ARouter paths or actions, and any other
 * URL opens the web page activity. The helpers start dialer, camera, image picker and chat-client
 * intents, and one shows a dialog that copies a search term before opening a chat client.
 * navigateRequiringLogin gates a route behind login by passing the target path to the login page.
 */
package com.dalrofen.www.app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrofen.www.app.event.PublicIntHolder;
import com.dalrofen.www.app.widget.popup.DialogPopupWindow;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PageNavigator {
    public static void navigate(Activity activity, String pageUrl) {
        navigate(activity, pageUrl, null);
    }

    /**
     * Null or empty URLs do nothing. Matching uses contains in this order and the first hit wins,
     * so a URL holding two known fragments goes to the earlier branch. An app-scheme URL that
     * matches nothing is dropped silently.
     */
    public static void navigate(Activity activity, String pageUrl, String sourcePage) {
        if (StringUtils.isNotEmpty(pageUrl)) {
            Logger.i("Navigation to Page --> " + pageUrl);
            if (pageUrl.startsWith("hpz://")) {
                if (pageUrl.contains("/list/bill")) {
                    // The three tab destinations all open the main activity and then post an index
                    // (1, 2 or 3) on EventBus for a listener to pick the tab.
                    ARouter.getInstance().build("/activity/main").navigation();
                    EventBus.getDefault().post(new PublicIntHolder(1));
                } else if (pageUrl.contains("/list/news")) {
                    ARouter.getInstance().build("/activity/main").navigation();
                    EventBus.getDefault().post(new PublicIntHolder(2));
                } else if (pageUrl.contains("/page/personal")) {
                    ARouter.getInstance().build("/activity/main").navigation();
                    EventBus.getDefault().post(new PublicIntHolder(3));
                } else if (pageUrl.contains("/list/message")) {
                    ARouter.getInstance().build("/activity/list/message").navigation();
                } else if (pageUrl.contains("/detail/notice") && pageUrl.contains("_")) {
                    String[] args = pageUrl.split("_");
                    ARouter.getInstance().build("/activity/detail/notice").withString("id", args[1]).navigation();
                } else if (pageUrl.contains("/page/invite")) {
                    ARouter.getInstance().build("/activity/more/invite").navigation();
                } else if (pageUrl.contains("/page/help")) {
                    ARouter.getInstance().build("/activity/more/help").navigation();
                } else if (pageUrl.contains("/action/qq")) {
                    openQq(activity);
                } else if (pageUrl.contains("/action/dial")) {
                    dialServicePhone(activity);
                } else if (pageUrl.contains("/page/suggest")) {
                    ARouter.getInstance().build("/activity/more/suggest").navigation();
                } else if (pageUrl.contains("/page/search/bankcode")) {
                    ARouter.getInstance().build("/activity/more/search/bankcode").navigation();
                } else if (pageUrl.contains("/page/calculator")) {
                    ARouter.getInstance().build("/activity/more/calculator").navigation();
                } else if (pageUrl.contains("/page/organcertificate")) {
                    navigateRequiringLogin("/activity/organ/add");
                }
            } else {
                // sourcePage is null when the two-argument overload is used.
                ARouter.getInstance().build("/activity/web").
                        withString("url", pageUrl).
                        withString("sourcePage", sourcePage).navigation();
            }
        }
    }

    public static void openQq(Activity activity) {
        try {
            // The not-installed case and any exception from starting the intent both end in the
            // same toast.
            if (isQqInstalled(activity)) {
                String url = "mqqwpa://im/chat?chat_type=crm&uin=YOUR_QQ_UIN&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                ToastUtils.show("您的手机暂未安装QQ客户端");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("您的手机暂未安装QQ客户端");
        }
    }

    public static void dialServicePhone(Activity activity) {
        dialNumber(activity, "4001234567");
    }

    public static void dialNumber(Activity activity, String number) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // ACTION_DIAL only fills the number into the dialer; the user still places the call, so no
        // call permission is needed.
        intent.setData(Uri.parse("tel:" + number));
        activity.startActivity(intent);
    }

    private static boolean isQqInstalled(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Scans every installed package by name; any exception from the package manager yields
            // false instead of propagating.
            List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
            if (packageInfoList != null) {
                for (int i = 0; i < packageInfoList.size(); i++) {
                    PackageInfo packageInfo = packageInfoList.get(i);
                    if (packageInfo.packageName.equals("com.tencent.mobileqq")) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void showWeChatDialog(Activity activity) {
        //显示微信规则说明
        DialogPopupWindow popupWindow = new DialogPopupWindow(activity, "进入微信-添加朋友-公众号-搜索“星河财讯”（点击确定键即可直接复制并进入微信）");
        popupWindow.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes and the text is on the clipboard before the chat client
                // starts, so the copy remains even when the launch fails.
                popupWindow.dismiss();
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, "星河财讯"));
                try {
                    Intent intent = new Intent();
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // The explicit component targets the client's launcher activity, and NEW_TASK
                    // starts it in its own task. A failed launch, for example when the app is
                    // absent, ends in a toast.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show("您的手机暂未安装微信客户端");
                }
            }
        });
        popupWindow.showPopupWindow();
    }

    public static void navigateFromSplash(String router) {
        if (StringUtils.isNotEmpty(router)) {
            // Only the splash route leads anywhere; every other non-empty router is ignored.
            if (router.equals("/activity/splash")) {
                ARouter.getInstance().build("/activity/main").navigation();
            }
        }
    }

    public static void navigateRequiringLogin(String router) {
        if (AppInfo.isLoggedIn()) {
            ARouter.getInstance().build(router).navigation();
        } else {
            // The requested route travels to the login page under "path"; what happens after login
            // is up to that page.
            Bundle bundle = new Bundle();
            bundle.putString("path", router);
            ARouter.getInstance().build("/activity/passport/login").with(bundle).navigation();
        }
    }

    public static void startCameraCapture(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // EXTRA_OUTPUT asks the camera app to save the full-size photo at uri; the outcome arrives
        // in the activity's onActivityResult under requestCode.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startImagePick(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Picks from the shared external image store; the chosen item's uri comes back through
        // onActivityResult.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
