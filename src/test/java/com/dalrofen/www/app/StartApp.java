package com.dalrofen.www.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalrofen.www.app.server.ApiServer;
import com.dalrofen.www.app.ui.common.GuideActivity;
import com.dalrofen.www.app.ui.common.SplashActivity;
import com.dalrofen.www.app.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: starts the API server stand-in on this machine, launches the launcher
 * activity under Robolectric (the app's host here) as a fresh install and writes a PNG of the
 * screen to the path it prints (system property "shot", default target/start.png). It then goes
 * on as a user would, agreeing and entering, and writes the advert, the guide and the main
 * screen beside it (-advert, -guide, -main).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        ApiServer server = ApiServer.start();
        // Set before the test runs, so the application's onCreate points the app at this server
        // rather than starting another.
        System.setProperty("api.base", server.baseUrl());
        System.out.println("API server stand-in: " + server.baseUrl());
        // The exit status is 0 only when the test passed.
        boolean ok = JUnitCore.runClasses(StartApp.class).wasSuccessful();
        server.stop();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // About three seconds for the splash screen's requests and timers.
        settle(30);
        shoot(splash, "");

        // Each dialog or popup is its own root view, so every window is searched for the button
        // whose whole text is the agree label.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View agree = withText(WindowManagerGlobal.getInstance().getRootView(name), "同意");
            if (agree != null) {
                agree.performClick();
            }
        }
        settle(10);
        shoot(splash, "-advert");

        // The activity the splash screen started after agreeing, built from its recorded intent.
        Activity guide = Robolectric.buildActivity(GuideActivity.class, nextStarted()).setup().get();
        settle(5);
        shoot(guide, "-guide");
        // The pager is the first child of the guide layout's root, and its sibling at index 1 is
        // the control that enters the app. The last page is selected before that control is
        // clicked.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        ((ViewGroup) pager.getParent()).getChildAt(1).performClick();

        Activity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        settle(30);
        shoot(main, "-main");
    }

    /**
     * Each step runs what is due on the main looper, then sleeps 100 ms so replies from background
     * threads can post; settle(30) therefore takes about three seconds.
     */
    private static void settle(int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Peeks first, so it keeps settling in 100 ms steps until an intent is recorded, then
        // takes that intent off the queue.
        while (shadowOf(app).peekNextStartedActivity() == null) {
            settle(1);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches part of the text and ignores case, so the loop keeps only an
        // exact match.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /** Draws the activity and the windows showing over it (popups, dialogs); other activities' windows are left out. */
    private static void shoot(Activity activity, String suffix) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            // Activity windows have type TYPE_BASE_APPLICATION. Skipping them keeps other
            // activities out while dialogs and popups stay in.
            int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
            if (root != screen && root.isShown() && type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                int[] at = new int[2];
                root.getLocationOnScreen(at);
                canvas.save();
                // Each extra window is drawn over the activity at its own position on screen.
                canvas.translate(at[0], at[1]);
                root.draw(canvas);
                canvas.restore();
            }
        }
        String shot = System.getProperty("shot");
        // An unset, empty or unsubstituted ${shot} value falls back to the default path.
        String path = shot == null || shot.isEmpty() || shot.equals("${shot}") ? "target/start.png" : shot;
        // The suffix goes before a trailing .png, or .png is appended. For example,
        // target/start.png with -guide becomes target/start-guide.png, and out/shot becomes
        // out/shot-guide.png.
        File file = new File(path.replaceFirst("(\\.png)?$", suffix + ".png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
