/*
 * Lifecycle callbacks that AppApplication forwards to each delegate it found at startup.
 */
package com.dalrofen.www.app.base;

import androidx.annotation.Keep;

@Keep
public interface IApplicationDelegate {
    void onCreate();
    void onLowMemory();
    void onTerminate();
    void onTrimMemory(int level);
}
