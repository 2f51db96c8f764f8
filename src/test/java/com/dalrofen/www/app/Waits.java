package com.dalrofen.www.app;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Engine;
import com.dalrofen.www.app.http.RequestManager;

import java.util.Map;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until the app's background work (requests to the stand-in) has answered. */
public final class Waits {

    private Waits() {
    }

    /**
     * Until the app's requests (its OkHttp client) and Glide's loads have answered and their
     * callbacks have run. Robolectric keeps the main looper and a test's windows for the next
     * test: a callback that arrives later runs in the next test's set-up, before its environment
     * stands.
     */
    public static void forBackgroundWork() {
        until(() -> {
            okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) field(RequestManager.class, null, "client");
            Object glide = field(Glide.class, null, "glide");
            return (client == null || client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0)
                    && (glide == null || ((Map<?, ?>) field(Engine.class, field(Glide.class, glide, "engine"), "jobs")).isEmpty())
                    && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    private static Object field(Class<?> owner, Object of, String name) {
        try {
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(of);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
