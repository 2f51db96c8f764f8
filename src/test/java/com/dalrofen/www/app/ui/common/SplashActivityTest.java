package com.dalrofen.www.app.ui.common;

import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.StandInApplication;
import com.dalrofen.www.app.Waits;
import com.dalrofen.www.app.ui.main.MainActivity;
import com.dalrofen.www.app.ui.web.WebActivity;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The shown view whose text is exactly the given one. */
    static View withText(View root, String text) {
        // A plain substring search would return "不同意" when asked for "同意", so each match is
        // checked for exact equality.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // The cast assumes every match is a TextView.
            if (text.equals(((android.widget.TextView) view).getText().toString())) {
                return view;
            }
        }
        // Null, rather than a failed assert, lets callers poll until the text appears.
        return null;
    }

    /** Starts the launcher activity and waits for the agreement popup over it. */
    static View agreementPopup() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // The activity's own window is the first root, so a second root means the popup has been
        // added.
        Waits.until(() -> windows.getViewRootNames().length > 1);
        return windows.getRootView(windows.getViewRootNames()[1]);
    }

    static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // Peek leaves the intent queued; get then removes it, so a later get does not return it
        // again.
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** A fresh install starts at the splash layout and, once init data has loaded, shows the agreement over it. */
    @Test
    public void freshInstallShowsAgreementOverSplash() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The app name from resources is expected on the splash layout, before the popup covers
        // it.
        assertNotNull(withText(activity.getWindow().getDecorView(), activity.getString(R.string.app_name)));
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        Waits.until(() -> windows.getViewRootNames().length > 1);
        View popup = windows.getRootView(windows.getViewRootNames()[1]);
        assertNotNull(withText(popup, "不同意"));
        ArrayList<View> agreements = new ArrayList<>();
        popup.findViewsWithText(agreements, "《用户服务协议》、《隐私政策》", View.FIND_VIEWS_WITH_TEXT);
        // The whole agreement-link text must match exactly one view in the popup.
        assertEquals(1, agreements.size());
    }

    /** Init stores the session id and AppInit; "agree" is stored and the first start goes on to the guide. */
    @Test
    public void agreeStoresAndOpensGuide() {
        View popup = agreementPopup();
        Application app = RuntimeEnvironment.getApplication();
        List<String> sessions = StandInApplication.server().sessionIds();
        // The session id the app keeps must equal the last one the server recorded during init.
        assertEquals(sessions.get(sessions.size() - 1), AppInfo.getSessionId());
        assertNotNull(PreferenceUtils.getAppInit(app).getSearchCondition());

        withText(popup, "同意").performClick();
        // The stored flag and key names are the ones the app reads back, as the next test shows
        // when it presets them.
        assertTrue(PreferenceUtils.getBoolean(app, "is_agreement_agreed", false));
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After agreeing, the stored guide version equals the app's version code, so the guide is
        // shown only once per version.
        assertEquals(AppInfo.getVersionCode(), PreferenceUtils.getStringValue(app, "guide_version"));
    }

    /** "Disagree" ends the process. */
    @Test
    public void disagreeEndsApp() {
        withText(agreementPopup(), "不同意").performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Later starts show the advert with a skip button; a tap on it opens its link; the guide is not shown again; a double tap on skip opens the main screen once. */
    @Test
    public void advertOpensLinkAndSkipGoesToMain() {
        Application app = RuntimeEnvironment.getApplication();
        // Presetting the agreement flag and the guide version to the current code makes the splash
        // skip the popup and the guide and go straight to the advert.
        PreferenceUtils.putBoolean(app, "is_agreement_agreed", true);
        PreferenceUtils.putString(app, "guide_version", AppInfo.getVersionCode());
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Waits.until(() -> withText(activity.getWindow().getDecorView(), "跳过") != null);
        View skip = withText(activity.getWindow().getDecorView(), "跳过");
        // The advert is taken as the second child of the skip button's parent.
        View advert = ((android.view.ViewGroup) skip.getParent()).getChildAt(1);
        advert.performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(StandInApplication.server().baseUrl() + "page/about", web.getStringExtra("url"));

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Waits.until(() -> withText(again.getWindow().getDecorView(), "跳过") != null);
        withText(again.getWindow().getDecorView(), "跳过").performClick();
        // A second tap on skip checks that a double tap does not start the main screen twice.
        withText(again.getWindow().getDecorView(), "跳过").performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After all pending main-thread work has run, no second start is queued behind the one
        // already taken.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** When the advert request fails the splash moves on to the main screen. */
    @Test
    public void advertFailureGoesToMain() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtils.putBoolean(app, "is_agreement_agreed", true);
        PreferenceUtils.putString(app, "guide_version", AppInfo.getVersionCode());
        // With the server stopped, the advert request fails; restarting in finally keeps the
        // server running for later tests even if an assert fails.
        StandInApplication.server().stop();
        try {
            SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Calls the advert load directly so the failure path runs on this activity before the
            // test waits for the next start.
            activity.viewModel.loadStartupAdvert();
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            StandInApplication.restartServer();
        }
    }

    /** With the server down the splash says so and stays. */
    @Test
    public void serverDownSaysSo() {
        StandInApplication.server().stop();
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("数据加载失败，请检查网络或稍后再试", ShadowToast.getTextOfLatestToast());
            // No activity start queued means the splash stayed on screen after the load failure.
            assertFalse(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        } finally {
            StandInApplication.restartServer();
        }
    }
}
