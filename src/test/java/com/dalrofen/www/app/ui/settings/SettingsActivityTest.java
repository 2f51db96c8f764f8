/*
 * Tests the settings screen of a logged-in user. open waits for the account rows to load. Rows are
 * found by their label text, and each value is read from the view beside its label; popups come
 * from Robolectric's latest PopupWindow. click first runs the main looper 600 ms ahead and then
 * idles it, so delayed work and posted results settle around each tap. The tests cover name
 * changes, cache clearing, agreement pages, logout and accounts with no name or password, checked
 * against the screen and the server's records.
 */
package com.dalrofen.www.app.ui.settings;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.StandInApplication;
import com.dalrofen.www.app.TestLogin;
import com.dalrofen.www.app.Waits;
import com.dalrofen.www.app.model.UserInfo;
import com.dalrofen.www.app.ui.common.SplashActivity;
import com.dalrofen.www.app.ui.web.WebActivity;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Set by open(). Each call replaces it with a fresh screen, so later lookups read the newest
     * one.
     */
    SettingsActivity activity;

    void open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The rows show once the account has loaded; until then the status view covers them.
        Waits.until(() -> {
            try {
                // value throws AssertionError while no view shows the label yet, which here counts
                // as not loaded.
                return !value("手机号").isEmpty();
            } catch (AssertionError notYet) {
                return false;
            }
        });
    }

    /** The value shown beside a row's label. */
    String value(String label) {
        // Takes the first view containing the label, goes to its parent and reads the parent's
        // child at index 1 as a TextView. The row layout must keep the value at that index.
        return ((TextView) ((ViewGroup) withText(activity.getWindow().getDecorView(), label).getParent()).getChildAt(1)).getText().toString();
    }

    static View withText(View in, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the string, ignoring case, so a label
        // inside a longer text matches too. The first match in traversal order is returned.
        in.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no view shows " + text, found.isEmpty());
        return found.get(0);
    }

    static void click(View view) {
        // Runs 600 ms of main-looper time before the click, so tasks due by then are done and
        // successive clicks are 600 ms apart on the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // performClick returns false when no click listener is set, so this fails on a view that
        // does nothing when tapped.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row that holds the label. */
    void clickRow(String label) {
        // The label's parent is the row that takes the click.
        click((View) withText(activity.getWindow().getDecorView(), label).getParent());
    }

    static View popup() {
        // Fails if the latest popup is not showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Shows the mobile and the name; a new name of up to 8 characters is posted and kept by the server. */
    @Test
    public void changesName() {
        TestLogin.login("13911112222", "pass2024");
        open();
        assertEquals("13911112222", value("手机号"));
        assertEquals("重置密码", value("登录密码"));
        String before = value("姓名");

        // The name popup opens holding the current name. After confirming, the row updates once
        // the server replies.
        clickRow("姓名");
        EditText input = popup().findViewById(R.id.et_nick);
        assertEquals(before, input.getText().toString());
        input.setText("王小明");
        click(withText(popup(), "确定"));
        Waits.until(() -> value("姓名").equals("王小明"));

        // A new screen reloads the account, so the new name must come from the server.
        open();
        assertEquals("王小明", value("姓名"));
    }

    /** The cache row shows the size of the app's cache folders and clearing empties them. */
    @Test
    public void clearsCache() throws IOException {
        TestLogin.login();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/a.0");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 300 × 1024 = 307200 bytes, shown as "300KB". The file sits in
            // image_manager_disk_cache under the cache dir.
            out.write(new byte[300 * 1024]);
        }
        open();
        assertEquals("300KB", value("清除缓存"));

        // Clearing happens inside the click, so the row, the file and the toast are checked
        // without waiting.
        clickRow("清除缓存");
        assertEquals("0KB", value("清除缓存"));
        assertFalse(cached.exists());
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
    }

    /** The agreements row lists the agreements of the init data; each opens its page. */
    @Test
    public void agreementsOpenTheirPages() {
        // The splash screen fetches the init data that holds the agreements, and the test waits
        // until it is stored.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Waits.until(() -> PreferenceUtils.getAppInit(RuntimeEnvironment.getApplication()) != null);
        TestLogin.login();
        open();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;

        // The loop above drains intents started so far, so the intent read after the click is the
        // agreement's page.
        clickRow("用户协议");
        click((View) withText(popup(), "《用户服务协议》").getParent());
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The url is the server's base url plus page/agreement-user.
        assertEquals(StandInApplication.server().baseUrl() + "page/agreement-user", page.getExtras().getString("url"));
    }

    /** Logout asks first, then ends the session on the server and clears the stored user. */
    @Test
    public void logsOut() throws IOException {
        UserInfo user = TestLogin.login();
        open();

        // The logout button asks in a popup before anything is sent.
        click(withText(activity.getWindow().getDecorView(), "退出登录"));
        assertTrue(withText(popup(), "是否退出登录？").isShown());
        click(withText(popup(), "确定"));
        Waits.until(() -> activity.isFinishing());
        assertFalse(AppInfo.isLoggedIn());
        // The old token is posted again, and the auth endpoint must answer with rsCd 1001.
        assertEquals(1001, TestLogin.post("json/front/center/user/info/auth", user.getToken()).get("rsCd").getAsInt());
    }

    /** An account without a name or password shows the placeholder and offers to set a password. */
    @Test
    public void accountWithoutNameOrPassword() throws IOException {
        String mobile = "13700001111";
        // Logs in by code directly through the server, so the account has neither a name nor a
        // password.
        TestLogin.post("json/front/pub/send/code", null, "type", "2", "mobile", mobile, "ts", "0123456789abcdef", "isVoice", "1");
        JsonObject login = TestLogin.post("json/front/user/login", null, "mobile", mobile, "code", StandInApplication.server().lastCode(mobile));
        AppHelper.saveLogin(new Gson().fromJson(login.get("data"), UserInfo.class), true);
        open();
        assertEquals("未设置", value("姓名"));
        assertEquals("设置密码", value("登录密码"));
    }

    /** An empty name or one longer than 8 characters is refused before anything is posted. */
    @Test
    public void refusesEmptyOrLongName() {
        TestLogin.login();
        open();
        String before = value("姓名");
        // The request count is kept to show that neither refused name reaches the server.
        int requests = StandInApplication.server().requests().size();

        clickRow("姓名");
        EditText input = popup().findViewById(R.id.et_nick);
        input.setText("");
        click(withText(popup(), "确定"));
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        // Nine characters, one over the limit of eight.
        input.setText("一二三四五六七八九");
        click(withText(popup(), "确定"));
        assertEquals("姓名最长为8位", ShadowToast.getTextOfLatestToast());

        // The popup stays open after a refusal.
        assertTrue(popup().isShown());
        assertEquals(before, value("姓名"));
        assertEquals(requests, StandInApplication.server().requests().size());
    }
}
