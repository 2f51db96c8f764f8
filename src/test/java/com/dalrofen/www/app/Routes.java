/*
 * Lets tests check which page the app opened through ARouter. watch clears the record and puts
 * Lost into ARouter's internal tables as the degrade service, so routes ARouter cannot find are
 * handed to Lost and queued in LOST. opened then takes the next started activity, or failing that
 * the oldest lost postcard, and asserts that it belongs to the given path. watch must be called
 * before the action under test.
 */
package com.dalrofen.www.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app asked ARouter to open: the started activity when the route is registered, or else
 * the postcard ARouter could not place, kept by a DegradeService, ARouter's own hook for lost
 * routes.
 */
public final class Routes {

    /**
     * Shared by every Lost instance; watch clears it and opened takes entries from it oldest
     * first.
     */
    private static final List<Postcard> LOST = new ArrayList<>();

    public static class Lost implements DegradeService {
        @Override
        public void onLost(Context context, Postcard postcard) {
            LOST.add(postcard);
        }

        @Override
        public void init(Context context) {
        }
    }

    private Routes() {
    }

    /** Starts watching: forgets what was opened before. */
    @SuppressWarnings("unchecked")
    public static void watch() {
        LOST.clear();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Provider metadata that points at Lost under a test path.
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, Lost.class, "/test/lost", "test", -1, Integer.MIN_VALUE);
        try {
            Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
            // providersIndex, keyed by the DegradeService interface name, is where ARouter looks
            // up the degrade service. routes, keyed by the path, gives it Lost's meta.
            for (String name : new String[]{"providersIndex", "routes"}) {
                Field field = warehouse.getDeclaredField(name);
                field.setAccessible(true);
                ((Map<String, RouteMeta>) field.get(null)).put(name.equals("routes") ? meta.getPath() : DegradeService.class.getName(), meta);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The extras of the page next opened, which must be the one at path. */
    public static Bundle opened(String path) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            Postcard expected = ARouter.getInstance().build(path);
            // Resolves the path to its destination class through the same tables, so the check
            // compares activity class names.
            LogisticsCenter.completion(expected);
            assertEquals(expected.getDestination().getName(), next.getComponent().getClassName());
            // An activity started without extras still yields an empty Bundle.
            return next.getExtras() == null ? new Bundle() : next.getExtras();
        }
        // When no activity was started, the route must have been lost instead.
        assertFalse("nothing opened, expected " + path, LOST.isEmpty());
        Postcard postcard = LOST.remove(0);
        assertEquals(path, postcard.getPath());
        return postcard.getExtras();
    }
}
