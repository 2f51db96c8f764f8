package com.dalrofen.www.app.util;

import android.os.Bundle;
import android.widget.RadioButton;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.Routes;
import com.dalrofen.www.app.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageNavigatorTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Routes.watch();
    }

    /** http(s) links open in the web page with their source; hpz:// links open the native page or tab. */
    @Test
    public void webAndAppLinks() {
        PageNavigator.navigate(activity, "https://www.site.example/a?b=1", "home");
        Bundle web = Routes.opened("/activity/web");
        assertEquals("https://www.site.example/a?b=1", web.getString("url"));
        assertEquals("home", web.getString("sourcePage"));

        // The personal page switches the main screen to its fourth tab instead of opening a new
        // page.
        PageNavigator.navigate(activity, "hpz://app/page/personal");
        Routes.opened("/activity/main");
        assertTrue(((RadioButton) activity.findViewById(R.id.fourthRadio)).isChecked());

        // The part after "notice_" becomes the id extra, so notice_6003 gives "6003".
        PageNavigator.navigate(activity, "hpz://app/detail/notice_6003");
        assertEquals("6003", Routes.opened("/activity/detail/notice").getString("id"));

        PageNavigator.navigate(activity, "hpz://app/page/help");
        Routes.opened("/activity/more/help");
    }

    /** A page that needs login goes to login first with the page as "path"; empty and unknown app links open nothing. */
    @Test
    public void loginGateAndLinksThatOpenNothing() {
        // organcertificate needs login, so login opens with path "/activity/organ/add".
        PageNavigator.navigate(activity, "hpz://app/page/organcertificate");
        assertEquals("/activity/organ/add", Routes.opened("/activity/passport/login").getString("path"));

        // Neither the empty link nor the unknown page starts an activity, as the assert below
        // checks.
        PageNavigator.navigate(activity, "");
        PageNavigator.navigate(activity, "hpz://app/page/unknown");
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
