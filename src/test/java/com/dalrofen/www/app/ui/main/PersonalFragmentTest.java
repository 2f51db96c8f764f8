/*
 * Checks the personal tab on its own by hosting it in Host, a BaseActivity with the activity_main
 * layout. Host gets the fragment from ARouter by the /fragment/personal path and adds it to
 * frameLayout. open() builds a new Host each time and keeps the fragment's view in the static root
 * that the tests and helpers read. find and withText search that tree for text, click idles
 * briefly and requires a handled click, and next takes started-activity intents one at a time. The
 * tests cover the logged-out and logged-in views, the entries that open other screens, and the
 * server label that switches the API address and ends the process, with
 * ApiConfigDelegate().onCreate() acting as the next start.
 */
package com.dalrofen.www.app.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.StandInApplication;
import com.dalrofen.www.app.TestLogin;
import com.dalrofen.www.app.Waits;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.base.BaseFragment;
import com.dalrofen.www.app.http.ApiConfig;
import com.dalrofen.www.app.http.ApiConfigDelegate;
import com.dalrofen.www.app.ui.common.SplashActivity;
import com.dalrofen.www.app.ui.organ.OrganListActivity;
import com.dalrofen.www.app.ui.organ.SwitchOrganActivity;
import com.dalrofen.www.app.ui.passport.LoginActivity;
import com.dalrofen.www.app.ui.settings.SettingsActivity;
import com.dalrofen.www.app.ui.web.WebActivity;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    /** A plain screen of the app that holds one tab, as MainActivity holds it in its frameLayout. */
    public static class Host extends BaseActivity<ViewDataBinding> {
        @Override
        protected int getLayoutId() {
            // Reuses the main screen's layout, so frameLayout exists to hold the tab.
            return R.layout.activity_main;
        }

        BaseFragment show(String path) {
            // ARouter turns the route path into the fragment, and the cast requires it to be a
            // BaseFragment.
            BaseFragment fragment = (BaseFragment) ARouter.getInstance().build(path).navigation();
            addFragment(fragment, R.id.frameLayout);
            // Runs the add at once, so the fragment's view exists when show returns.
            getSupportFragmentManager().executePendingTransactions();
            return fragment;
        }
    }

    /**
     * Set by each open() and read by the tests and helpers, so it holds the view of the last
     * opened tab and must be set before they run.
     */
    static View root;

    static View open() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        root = host.show("/fragment/personal").getView();
        // Idling lets work posted during creation run before the tests read the view.
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    /** The view showing the text, shown or not. */
    static View withText(View in, String text) {
        View found = find(in, text);
        // Fails with the text in the message when nothing matches, so callers always get a view
        // and never null.
        assertNotNull("no view has " + text, found);
        return found;
    }

    static View find(View in, String text) {
        // A TextView matches when its text contains the string, so a partial match counts, and
        // hidden views match too.
        if (in instanceof TextView && ((TextView) in).getText().toString().contains(text)) {
            return in;
        }
        // The search is depth-first in child order and returns the first match. The loop does not
        // run for a view that is not a ViewGroup.
        for (int i = 0; in instanceof ViewGroup && i < ((ViewGroup) in).getChildCount(); i++) {
            View found = find(((ViewGroup) in).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void click(View view) {
        // 600 ms of main-looper time runs delayed work first. performClick must return true,
        // meaning a click listener handled it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(view.performClick());
    }

    static Intent next() {
        // Each call takes the next intent from the application's started-activity queue, and
        // returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logged out the tab offers login; the login's UserInfo event reloads it with the user's mobile, organisation, unread mark and avatar. */
    @Test
    public void loginEventShowsTheUser() {
        // Clears the stored user info so the tab opens in its logged-out state.
        AppHelper.clearUserInfo();
        open();
        assertTrue(withText(root, "登录/注册").isShown());
        assertTrue(withText(root, "登录后查看更多服务").isShown());

        // The login happens after the tab is open, so the tab must update without a new open().
        // The wait watches the message icon turning to the unread drawable.
        TestLogin.login();
        ImageView message = root.findViewById(R.id.personal_share_icon);
        Waits.until(() -> shadowOf(message.getDrawable()).getCreatedFromResId() == R.mipmap.icon_unread_message);
        assertTrue(withText(root, "138****8000").isShown());
        assertFalse(withText(root, "登录/注册").isShown());
        assertTrue(withText(root, "杭州恒远贸易有限公司").isShown());
        assertTrue(withText(root, "管理员").isShown());
        // The avatar is taken as the first child of the mobile text's grandparent. The wait ends
        // once its drawable is no longer the placeholder.
        ImageView avatar = (ImageView) ((ViewGroup) withText(root, "138****8000").getParent().getParent()).getChildAt(0);
        Waits.until(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.ic_faster_placeholder);
    }

    /**
     * Settings opens for a logged-in user; "about" opens the page init data names; "我的企业" opens
     * the organisation list and "切换" the switch page for the chosen organisation (code 5), and the
     * user stays logged in. Logged out, "登录/注册" opens login (code 1).
     */
    @Test
    public void entriesOpenTheirScreens() {
        // Running SplashActivity stores the init data, and the wait holds until PreferenceUtils
        // returns it, since the about check below reads its URL from there.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Waits.until(() -> PreferenceUtils.getAppInit(RuntimeEnvironment.getApplication()) != null);
        TestLogin.login();
        open();
        while (next() != null) ;

        // The loop above drained the intents started by splash and login, so next() now returns
        // the one this click starts. The clickable view is the parent of the label text.
        click((View) withText(root, "我的企业").getParent());
        assertEquals(OrganListActivity.class.getName(), next().getComponent().getClassName());
        // The organisation's name appears once the tab's data arrives, and only then is 切换 tapped.
        Waits.until(() -> find(root, "杭州恒远贸易有限公司") != null);
        click((View) withText(root, "切换").getParent());
        // The switch page is started for a result from the host activity, with request code 5 and
        // organId 201.
        ShadowActivity.IntentForResult forResult = shadowOf((Activity) root.getContext()).getNextStartedActivityForResult();
        assertEquals(SwitchOrganActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(5, forResult.requestCode);
        assertEquals(201L, forResult.intent.getLongExtra("organId", 0));
        assertTrue(AppInfo.isLoggedIn());

        // personal_delete_icon opens SettingsActivity. personal_address_item then opens
        // WebActivity with the about URL in its extras.
        click(root.findViewById(R.id.personal_delete_icon));
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
        click(root.findViewById(R.id.personal_address_item));
        Intent page = next();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        String about = PreferenceUtils.getAppInit(RuntimeEnvironment.getApplication()).getAboutUrl();
        // The URL is matched as a substring of the extras' text, so the key it is stored under is
        // not checked.
        assertTrue(page.getExtras().toString().contains(about));

        // Logged out and reopened, the login entry starts LoginActivity for a result with request
        // code 1.
        AppHelper.clearUserInfo();
        open();
        click(withText(root, "登录/注册"));
        forResult = shadowOf((Activity) root.getContext()).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(1, forResult.requestCode);
    }

    /** A tap on the server label toggles "env" between the two addresses and ends the process; the next start reads it. */
    @Test
    public void serverLabelTogglesEnvironment() {
        open();
        TextView label = root.findViewById(R.id.personal_name_text);
        // Before any tap the label shows the current ApiConfig.baseUrl.
        assertEquals(ApiConfig.baseUrl, label.getText().toString());

        click(label);
        // The tap ends the process, and ApiConfigDelegate().onCreate() then reads the saved env as
        // a new start would, giving the other address.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        new ApiConfigDelegate().onCreate();
        assertEquals("https://api.test.example/", ApiConfig.baseUrl);

        // The killed list is cleared so the next wasKilled reflects only the second tap, which
        // toggles back.
        ShadowProcess.clearKilledProcesses();
        click(label);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        new ApiConfigDelegate().onCreate();
        assertEquals("https://front.example/", ApiConfig.baseUrl);
    }

    /** A long press on the server label lets the user type the address, saved as "env" and "env_local" for the next start. */
    @Test
    public void longPressSetsTypedAddress() {
        open();
        // A real press: held past the long-press time, then released.
        View label = root.findViewById(R.id.personal_name_text);
        // A down is followed by more looper time than the long-press timeout (timeout plus 200
        // ms), then an up. The long press must open the popup without killing the process.
        label.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        label.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // The address popup is the latest PopupWindow, and its field starts out holding
        // ApiConfig.defaultBaseUrl.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        EditText input = content.findViewById(R.id.et_nick);
        assertEquals(ApiConfig.defaultBaseUrl, input.getText().toString());

        String typed = StandInApplication.server().baseUrl().replace("127.0.0.1", "localhost");
        input.setText(typed);
        // Saving closes the popup, ends the process and stores the text under env_local, and the
        // next start uses it as the base URL.
        click(withText(content, "保存"));
        assertFalse(popup.isShowing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(typed, PreferenceUtils.getStringValue(RuntimeEnvironment.getApplication(), "env_local"));
        new ApiConfigDelegate().onCreate();
        assertEquals(typed, ApiConfig.baseUrl);
    }
}
