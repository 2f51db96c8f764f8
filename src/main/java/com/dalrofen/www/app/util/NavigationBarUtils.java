/*
 * Estimates the screen height left for content by subtracting the navigation bar height from the
 * display height. Whether a bar counts is decided in steps: the platform config flag, an emulator
 * override property read by reflection, and a global setting chosen by device brand that marks the
 * bar as hidden. The bar's height comes from the platform dimension resource and is 0 when any
 * step says there is no visible bar.
 */
package com.dalrofen.www.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class NavigationBarUtils {
    public static int getVisibleScreenHeight(final Context context, boolean hasStatusBar) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // With a status bar on API 17 and above, real metrics cover the whole physical display;
        // otherwise getMetrics gives the area reported for the app window.
        if (hasStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealMetrics(outMetrics);
        } else {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.heightPixels - getNavigationBarHeight(context);
    }

    public static boolean hasNavigationBar(final Context context) {
        Resources res = context.getResources();
        int resId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // A zero id means the platform defines no such bool, so the fallback asks whether the
        // device has a permanent menu key.
        if (resId != 0) {
            boolean hasNav = res.getBoolean(resId);
            String sNavBarOverride = getEmulatorMainKeys();
            // check override flag
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            // fallback
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    private static boolean isNavigationHidden(final Context context) {
        int value = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Below API 17 the value stays 0, so the bar is never treated as hidden; a setting
            // that does not exist also reads as 0.
            value = Settings.Global.getInt(context.getContentResolver(), getNavigationBarSettingKey(), 0);
        }
        return value != 0;
    }

    public static int getNavigationBarHeight(final Context context) {
        if (hasNavigationBar(context) && !isNavigationHidden(context)) {
            Resources res = context.getResources();
            int resId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resId > 0) {
                return res.getDimensionPixelSize(resId);
            }
        }
        return 0;
    }

    private static String getEmulatorMainKeys() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method get = systemProperties.getDeclaredMethod("get", String.class);
                get.setAccessible(true);
                // SystemProperties.get is static, so invoke takes a null receiver; any failure,
                // such as a missing class or method, falls through to null.
                return (String) get.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    private static String getNavigationBarSettingKey() {
        String mBuildBrand = Build.BRAND;
        // An empty brand and any unlisted brand use the same key as the first brand branch.
        if (StringUtils.isEmpty(mBuildBrand)) {
            return "navigationbar_is_min";
        } else if (mBuildBrand.equalsIgnoreCase("HUAWEI") || "HONOR".equals(mBuildBrand)) {
            return "navigationbar_is_min";
        } else if (mBuildBrand.equalsIgnoreCase("XIAOMI")) {
            return "force_fsg_nav_bar";
        } else if (mBuildBrand.equalsIgnoreCase("VIVO")) {
            return "navigation_gesture_on";
        } else if (mBuildBrand.equalsIgnoreCase("OPPO")) {
            return "navigation_gesture_on";
        } else if (mBuildBrand.equalsIgnoreCase("samsung")) {
            return "navigationbar_hide_bar_enabled";
        }
        return "navigationbar_is_min";
    }
}
