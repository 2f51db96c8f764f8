package com.dalrofen.www.app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.dalrofen.www.app.model.UserInfo;

import java.util.UUID;

/**
 * Application-wide facts: the Application context, package and version, device, the session id
 * the server hands out at start-up, and the logged-in user. The user and token are read from the
 * preferences AppHelper.saveLogin writes ("user_info", "user_token"), so a logout that removes
 * them is seen at once.
 */
public class AppInfo {

    private static Application application;

    /**
     * The session id from init/load, sent as "Session-UUID"; "" until the server has answered.
     */
    private static String sessionId = "";

    private static String deviceId;

    private AppInfo() {
    }

    /**
     * Called once from AppApplication.onCreate, before anything else reads this class.
     */
    public static void init(Application app) {
        application = app;
        deviceId = readDeviceId(app);
    }

    /**
     * The Application itself.
     */
    public static Context getContext() {
        return application;
    }

    /**
     * "" when the package can't be read, so it is safe as a header value.
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The install's version code as text. The guide is shown once per value (SplashActivity
     * "guide_version").
     */
    public static String getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static boolean isDebuggable() {
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return isDebuggable();
    }

    public static String getSessionId() {
        return sessionId;
    }

    /**
     * A null id is kept as "", because the value travels as a request header.
     */
    public static void setSessionId(String sessionId) {
        AppInfo.sessionId = sessionId == null ? "" : sessionId;
    }

    /**
     * ANDROID_ID, or the phone's device id once READ_PHONE_STATE is granted and the system still
     * hands it out.
     */
    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * A random id made on first use and kept in the preferences, so it stays the same for this
     * install.
     */
    public static synchronized String getDeviceToken() {
        String token = PreferenceUtils.getStringValue(application, "device_token");
        if (StringUtils.isEmpty(token)) {
            token = UUID.randomUUID().toString().replace("-", "");
            PreferenceUtils.putString(application, "device_token", token);
        }
        return token;
    }

    /**
     * Null when nobody is logged in or the stored value can't be read back.
     */
    public static UserInfo getUserInfo() {
        Object object = PreferenceUtils.getObject(application, "user_info");
        return object instanceof UserInfo ? (UserInfo) object : null;
    }

    /**
     * "" when nobody is logged in.
     */
    public static String getUserToken() {
        return PreferenceUtils.getStringValue(application, "user_token");
    }

    public static boolean isLoggedIn() {
        return StringUtils.isNotEmpty(getUserToken()) && getUserInfo() != null;
    }

    /**
     * -1 when nobody is logged in.
     */
    public static long getUserId() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? -1L : userInfo.getUserId();
    }

    /**
     * Null when nobody is logged in.
     */
    public static String getMobile() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getMobile();
    }

    /**
     * Runs once the phone and storage permissions (request 501) are granted: the device id is read
     * again, now that the phone state may be read.
     */
    public static void onPermissionsGranted(Activity activity) {
        deviceId = readDeviceId(activity);
    }

    public static <T> T requireNonNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String readDeviceId(Context context) {
        String id = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                id = telephonyManager.getDeviceId();
            } catch (Exception e) {
                // From Android 10 the device id is kept from ordinary apps.
                e.printStackTrace();
            }
        }
        if (StringUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }
}
