/*
 * Stand-in for the MiPush SDK's MiPushClient (the SDK ships as a vendor download, not from a
 * registry; its push service can't be had): setAlias records the alias in the preferences
 * "mipush", where the push service would register it.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void setAlias(Context context, String alias, String category) {
        context.getSharedPreferences("mipush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
    }
}
