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

    @Override
    public void onCreate() {
        String base = System.getProperty("api.base");
        if (base == null) {
            base = server().baseUrl();
        }
        PreferenceUtils.putString(this, "env", base);
        super.onCreate();
        // ARouter keeps the first Application of the sandbox; each test gets a new one.
        try {
            java.lang.reflect.Field field = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
