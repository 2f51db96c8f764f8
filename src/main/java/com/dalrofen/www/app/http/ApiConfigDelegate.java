package com.dalrofen.www.app.http;

import com.dalrofen.www.app.base.IApplicationDelegate;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.PreferenceUtils;
import com.dalrofen.www.app.util.StringUtils;

/**
 * Sets ApiConfig.baseUrl at start-up from the "env" preference that the personal page's server
 * switch writes, or to ApiConfig.defaultBaseUrl when none is stored.
 */
public class ApiConfigDelegate implements IApplicationDelegate {

    @Override
    public void onCreate() {
        String env = PreferenceUtils.getStringValue(AppInfo.getContext(), "env");
        ApiConfig.baseUrl = StringUtils.isNotEmpty(env) ? env : ApiConfig.defaultBaseUrl;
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
