package com.dalrofen.www.app;

import com.dalrofen.www.app.base.AppApplication;
import com.dalrofen.www.app.server.ApiServer;
import com.dalrofen.www.app.util.PreferenceUtils;

/**
 * The app as tests and the start command run it: before the app's own start-up, the server
 * setting ("env", which the personal page's server switch writes) points at the API server
 * stand-in on this machine.
 */
public class StandInApplication extends AppApplication {

    private static ApiServer server;

    /** The stand-in of this sandbox, started on first use. */
    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start();
        }
        return server;
    }

    /** A fresh stand-in on the port of the last one, after a test has stopped it to take the server down. */
    public static synchronized void restartServer() {
        server = ApiServer.start(server.port());
    }

    @Override
    public void onCreate() {
        String base = System.getProperty("api.base");
        if (base == null) {
            base = server().baseUrl();
        }
        PreferenceUtils.putString(this, "env", base);
        // ACRA and ARouter keep the first Application of the sandbox; each test gets a new one. A
        // new process also starts without ClickUtil's last click, while the sandbox keeps it.
        setStatic("com.dalrofen.www.app.util.ClickUtil", "lastClickTime", 0L);
        setStatic("org.acra.ACRA", "errorReporterSingleton", null);
        setStatic("org.acra.ACRA", "mApplication", null);
        super.onCreate();
        setStatic("com.alibaba.android.arouter.launcher._ARouter", "mContext", this);
    }

    /** Robolectric ends each test's application here: what the test left in flight answers now. */
    @Override
    public void onTerminate() {
        Waits.forBackgroundWork();
        super.onTerminate();
    }

    private static void setStatic(String className, String fieldName, Object value) {
        try {
            java.lang.reflect.Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
