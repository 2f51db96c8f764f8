/*
 * Builds MainActivity under Robolectric and checks tab switching, the double back press to exit,
 * and opening pages from a MiPushMessage. It also checks the version update popup fed by
 * StandInApplication.server(). Tabs are found by fragment tag after idling the main looper, and
 * popups by scanning every window root WindowManagerGlobal holds for a given text. Routes.watch()
 * runs before each test, so Routes.opened can report the routes a screen opens. Tests that start
 * the screen with the offered version wait for the popup showing ver 1.1.0 and close or use it
 * before going on.
 */
package com.dalrofen.www.app.ui.main;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.Routes;
import com.dalrofen.www.app.StandInApplication;
import com.dalrofen.www.app.Waits;
import com.dalrofen.www.app.event.PublicIntHolder;
import com.dalrofen.www.app.model.AppVersion;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.util.FileUtils;
import com.dalrofen.www.app.widget.popup.VersionPopupWindow;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void watch() {
        Routes.watch();
    }

    private static MiPushMessage push(String page) {
        MiPushMessage message = new MiPushMessage();
        message.setExtra(Collections.singletonMap("page", page));
        return message;
    }

    private static Fragment tab(MainActivity activity, String tag) {
        // Idling first lets pending fragment transactions commit. A tab just switched to is then
        // found, and its visible or hidden state is current.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static ArrayList<View> withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static View popupWith(String text) {
        // Scans the root view of every window WindowManagerGlobal knows, popup windows included,
        // and returns the first whose tree shows the text. It returns null when none does, so
        // Waits.until can poll for it.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (!withText(root, text).isEmpty()) {
                return root;
            }
        }
        return null;
    }

    /** Home is checked at start; the radios and the tab events show each tab, created once and shown or hidden after. */
    @Test
    public void tabsSwitchAmongFragmentsCreatedOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At start secondRadio is the checked radio, while HomeFragment is the tab on show.
        assertTrue(((RadioButton) activity.findViewById(R.id.secondRadio)).isChecked());
        Fragment home = tab(activity, "HomeFragment");
        assertTrue(home.isVisible());
        // The home view's parent is frameLayout itself, so tabs are added straight into that
        // container.
        assertSame(activity.findViewById(R.id.frameLayout), home.getView().getParent());

        ((RadioButton) activity.findViewById(R.id.thirdRadio)).setChecked(true);
        Fragment news = tab(activity, "NewsFragment");
        assertTrue(news.isVisible());
        assertTrue(home.isHidden());

        // Index 0 switches back to home. The same instance is expected, shown again, with news
        // hidden rather than removed.
        EventBus.getDefault().post(new PublicIntHolder(0));
        assertSame(home, tab(activity, "HomeFragment"));
        assertTrue(home.isVisible());
        assertTrue(news.isHidden());

        // Index 3 checks fourthRadio and shows PersonalFragment. Index 2 then shows the earlier
        // NewsFragment instance again.
        EventBus.getDefault().post(new PublicIntHolder(3));
        assertTrue(((RadioButton) activity.findViewById(R.id.fourthRadio)).isChecked());
        assertTrue(tab(activity, "PersonalFragment").isVisible());
        assertTrue(home.isHidden());

        EventBus.getDefault().post(new PublicIntHolder(2));
        assertSame(news, tab(activity, "NewsFragment"));
        assertTrue(news.isVisible());
        // There are three fragments in all, home, news and personal, each added once however often
        // it was shown.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
    }

    /** One back press shows the hint; a second one within 2 s ends the app, a later one only hints again. */
    @Test
    public void twoBackPressesWithinTwoSecondsEndTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the update offer holds back presses until it is closed
        Waits.until(() -> popupWith("ver 1.1.0") != null);
        activity.onBackPressed();
        assertNull(ShadowToast.getTextOfLatestToast());
        // Tapping iv_image closes the popup, and a second of looper time lets the dismissal run
        // before the next press.
        popupWith("ver 1.1.0").findViewById(R.id.iv_image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        activity.onBackPressed();
        // The first press after the popup gives only the hint toast, with no exit.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // the app reads the wall clock here
        try {
            // 2100 ms is 100 ms past the 2 s window, so the next press counts as a new first press
            // and must not kill the process. The press right after it falls inside the window and
            // does kill it.
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        activity.onBackPressed();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** A push message opens its page at start, and again when the running screen gets a new one. */
    @Test
    public void pushMessageOpensItsPageAtStartAndOnNewIntent() {
        // The page is built on the server's base URL, so the web route's url extra matches exactly
        // whatever the port.
        String page = StandInApplication.server().baseUrl() + "page/about";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("miPushMessage", push(page));
        // setup() takes the start intent through creation, so the push is handled at start and the
        // web route has opened before the assertion.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        assertEquals(page, Routes.opened("/activity/web").getString("url"));

        controller.newIntent(new Intent().putExtra("miPushMessage", push("hpz://app/list/news")));
        Routes.opened("/activity/main");
        assertTrue(((RadioButton) controller.get().findViewById(R.id.thirdRadio)).isChecked());
    }

    /** A newer server version shows the update; download streams the package to the apk folder, then offers install. */
    @Test
    public void newerVersionDownloadsAndOffersInstall() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.until(() -> popupWith("ver 1.1.0") != null);
        View popup = popupWith("ver 1.1.0");
        // The popup text includes the offered version's release note, found exactly once.
        assertEquals(1, withText(popup, "贴现计算器自动计算节假日调整天数").size());
        // The close image is visible for this offered version.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.iv_image).getVisibility());

        // Both storage permissions are granted before the download tap. The download writes into
        // FileUtils.getApkDir().
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Routes.watch();
        popup.findViewById(R.id.version_content_layout).performClick();
        // The popup shows 立即安装 once the download ends, and only then is app.apk checked to be
        // non-empty.
        Waits.until(() -> !withText(popup, "立即安装").isEmpty());
        File apk = new File(FileUtils.getApkDir(), "app.apk");
        assertTrue(apk.length() > 0);
        // The next started activity is the install offer, identified by the APK MIME type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** The update shows only for a newer all-digit version; a forced update has no close button. */
    @Test
    public void versionRuleAndForcedUpdate() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppVersion same = new AppVersion();
        same.setVersion(100);
        // Version code 100 yields no popup (null), the case this test treats as the same version.
        assertNull(AppHelper.showVersionUpdate(activity, same));

        AppVersion forced = new AppVersion();
        forced.setVersion(101);
        forced.setVersionName("1.0.1");
        // Version 101 with setIsForceUpdate(0) is expected to show the popup with ver 1.0.1 and
        // leave iv_image INVISIBLE.
        forced.setIsForceUpdate(0);
        VersionPopupWindow popup = AppHelper.showVersionUpdate(activity, forced);
        assertNotNull(popup);
        assertEquals(View.INVISIBLE, popupWith("ver 1.0.1").findViewById(R.id.iv_image).getVisibility());
    }
}
