/*
 * Starts ACRA on the application context with CrashReporterFactory named as its report sender
 * factory. Only onCreate does any work; the other callbacks are left empty.
 */
package com.dalrofen.www.app.crash;

import android.app.Application;

import com.dalrofen.www.app.base.IApplicationDelegate;
import com.dalrofen.www.app.util.AppInfo;

import org.acra.ACRA;
import org.acra.config.ACRAConfigurationException;
import org.acra.config.ConfigurationBuilder;

/**
 * Starts ACRA with CrashReporterFactory, so crash reports go to the server through
 * ErrorReportSender.
 */
public class CrashReportDelegate implements IApplicationDelegate {

    @Override
    public void onCreate() {
        Application application = (Application) AppInfo.getContext();
        try {
            ACRA.init(application, new ConfigurationBuilder(application)
                    .setReportSenderFactoryClasses(CrashReporterFactory.class)
                    .build());
        } catch (ACRAConfigurationException e) {
            // A bad configuration is rethrown unchecked, so it leaves onCreate rather than being
            // swallowed.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTerminate() {
    }

    @Override
    public void onTrimMemory(int level) {
    }
}
