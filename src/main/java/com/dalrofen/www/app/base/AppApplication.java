/*
 * Sets up process-wide state when the app starts (logger, AppInfo, KeyStoreHelper) and then
 * collects IApplicationDelegate implementations through ClassUtil. It forwards each Application
 * lifecycle callback to those delegates in list order.
 */
package com.dalrofen.www.app.base;

import android.app.Application;

import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.ClassUtil;
import com.dalrofen.www.app.util.KeyStoreHelper;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Application
 */
public class AppApplication extends Application {

    /**
     * Set first in onCreate, before anything else runs, because it is passed below as the package
     * scope for the delegate lookup.
     */
    public static String packageName;

    /**
     * Null until onCreate fills it, so the other callbacks depend on onCreate having run first.
     */
    private List<IApplicationDelegate> delegates;

    @Override
    public void onCreate() {
        super.onCreate();
        packageName = getPackageName();

        // 日志init
        Logger.init("applog").logLevel(LogLevel.FULL);

        AppInfo.init(this);

        KeyStoreHelper.getInstance().load();
        // Runs after logging, AppInfo and the key store are set up, so delegate onCreate calls
        // start with that state in place.
        delegates = ClassUtil.getObjectsWithInterface(this, IApplicationDelegate.class,packageName);
        for (IApplicationDelegate delegate : delegates) {
            delegate.onCreate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (IApplicationDelegate delegate : delegates) {
            delegate.onLowMemory();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (IApplicationDelegate delegate : delegates) {
            delegate.onTerminate();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (IApplicationDelegate delegate : delegates) {
            delegate.onTrimMemory(level);
        }
    }
}
