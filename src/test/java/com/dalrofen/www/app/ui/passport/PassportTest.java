/*
 * Drives the login, register, find-password and set-password screens under Robolectric against the
 * server reached through StandInApplication.server(), whose lastCode exposes each verification
 * code it issued. Each test builds a screen, reaches its views through BaseActivity's private
 * binding field, types into them and taps with tap, which moves the system clock forward first.
 * Results that depend on a server reply are awaited by polling with Waits.until. Checks of local
 * validation read the latest toast at once, because that toast is shown within the tap. signUp and
 * codeAfter prepare accounts and codes by posting to the server directly.
 */
package com.dalrofen.www.app.ui.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalrofen.www.app.StandInApplication;
import com.dalrofen.www.app.TestLogin;
import com.dalrofen.www.app.Waits;
import com.dalrofen.www.app.binding.BaseEditBinding;
import com.dalrofen.www.app.binding.BaseLoginBinding;
import com.dalrofen.www.app.binding.ActivityRegisterBinding;
import com.dalrofen.www.app.binding.FormPageBinding;
import com.dalrofen.www.app.model.AppInit;
import com.dalrofen.www.app.model.UserInfo;
import com.dalrofen.www.app.util.AppHelper;
import com.dalrofen.www.app.util.ClickUtil;
import com.dalrofen.www.app.util.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.function.Supplier;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PassportTest {

    /**
     * Reads BaseActivity's private binding field by reflection. B is inferred from the caller's
     * assignment, so a wrong target type throws ClassCastException at the call site. A missing
     * field is rethrown as an AssertionError, which fails the test.
     */
    static <B> B binding(Activity activity) {
        try {
            java.lang.reflect.Field field = com.dalrofen.www.app.base.BaseActivity.class.getDeclaredField("binding");
            field.setAccessible(true);
            @SuppressWarnings("unchecked") B b = (B) field.get(activity);
            return b;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view a second later on the clock, past ClickUtil's 500 ms guard. */
    static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    /**
     * Polls until the server holds a code for the mobile that differs from previous, then reads it
     * again. Passing the code issued at sign-up as previous makes it wait for the next one; null
     * accepts the first code issued.
     */
    static String codeAfter(String mobile, String previous) {
        Waits.until(() -> {
            String code = StandInApplication.server().lastCode(mobile);
            return code != null && !code.equals(previous);
        });
        return StandInApplication.server().lastCode(mobile);
    }

    /** Registers a new mobile on the stand-in as the register screen would (password may be empty). */
    static UserInfo signUp(String mobile, String password) {
        String ts = "0123456789abcdef";
        // The code is requested first so that lastCode(mobile) has a value when the register post
        // reads it.
        TestLogin.post("json/front/pub/send/code", null, "type", "0", "mobile", mobile, "ts", ts, "isVoice", "0");
        JsonObject body = TestLogin.post("json/front/user/register", null, "mobile", mobile,
                "code", StandInApplication.server().lastCode(mobile), "password", password);
        // The new user is parsed with Gson from the response's data member.
        return new Gson().fromJson(body.get("data"), UserInfo.class);
    }

    /**
     * Polls until the latest toast has exactly this text. On timeout the AssertionError is
     * rethrown naming the toast actually shown, which is null if none appeared.
     */
    static void waitForToast(String text) {
        try {
            Waits.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + ShadowToast.getTextOfLatestToast() + "\", not \"" + text + "\"", e);
        }
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Picks the saved mobile from the list, logs in by password: the user is stored and RESULT_OK returned; agreement links open. */
    @Test
    public void loginByPasswordWithSavedMobile() {
        // TestLogin.login() runs first so the screen has a saved mobile to offer. The token
        // preference is then asserted empty once the screen is up.
        TestLogin.login();
        // One agreement in the stored init data gives the title view a single clickable agreement
        // link.
        PreferenceUtils.putObject(app(), "app_init", new Gson().fromJson(
                "{\"agreementList\":[{\"name\":\"用户协议\",\"url\":\"https://example.com/agreement\"}]}", AppInit.class));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        BaseLoginBinding binding = binding(activity);
        assertTrue(PreferenceUtils.getStringValue(app(), "user_token").isEmpty());

        // The saved mobile is shown masked: the first three and last four digits, with stars
        // between.
        assertEquals("138****8000", binding.secondInput.getTextEx());
        // Clearing the field and tapping the image shows the list of saved mobiles.
        binding.secondInput.setText("");
        tap(binding.imageView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, binding.recyclerView.getVisibility());
        // The RecyclerView creates no rows until it is measured and laid out; without these two
        // calls getChildAt(0) would be null.
        binding.recyclerView.measure(0, 0);
        binding.recyclerView.layout(0, 0, 1000, 1000);
        // Picking the first row puts the saved mobile back into the field.
        binding.recyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("138****8000", binding.secondInput.getTextEx());

        CharSequence agreement = binding.titleView.getText();
        assertTrue(agreement.toString().contains("《用户协议》"));
        ((Spanned) agreement).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(binding.titleView);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.dalrofen.www.app.ui.web.WebActivity", web.getComponent().getClassName());

        // Typing the password enables secondRow, the login action.
        binding.thirdInput.setText(TestLogin.PASSWORD);
        assertTrue(binding.secondRow.isEnabled());
        tap(binding.secondRow);
        Waits.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A successful login stores the user and its token. It also stores the user id as "alias"
        // in the "mipush" preferences.
        UserInfo user = (UserInfo) PreferenceUtils.getObject(app(), "user_info");
        assertEquals(TestLogin.MOBILE, user.getMobile());
        assertEquals(user.getToken(), PreferenceUtils.getStringValue(app(), "user_token"));
        assertEquals(String.valueOf(user.getUserId()),
                app().getSharedPreferences("mipush", Context.MODE_PRIVATE).getString("alias", null));
    }

    /** Switches to code login, asks a code (countdown starts), logs in with it and opens the "path" route. */
    @Test
    public void loginByCodeOpensPath() {
        String mobile = "13610000002";
        // An empty password gives a code-only account. The code issued by sign-up is kept so that
        // codeAfter waits for the login code instead.
        signUp(mobile, "");
        String registerCode = StandInApplication.server().lastCode(mobile);
        Intent intent = new Intent(app(), LoginActivity.class).putExtra("path", "/activity/passport/set").putExtra("mobile", mobile);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        BaseLoginBinding binding = binding(activity);

        // actionView switches to code login, which hides the password row.
        tap(binding.actionView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, binding.thirdRow.getVisibility());
        binding.secondInput.setText(mobile);
        // The hint text is kept so the wait below can see it change once the countdown starts.
        String hint = binding.hintView.getText().toString();
        tap(binding.hintView);
        String code = codeAfter(mobile, registerCode);
        Waits.until(() -> !binding.hintView.getText().toString().equals(hint));

        // The code goes into firstInput, and secondRow then submits it.
        binding.firstInput.setText(code);
        tap(binding.secondRow);
        Waits.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Because the intent carried "path", the finished login starts SetPasswordActivity with
        // the mobile.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, next.getStringExtra("mobile"));
        // The default is true, so this passes only if code login stored false.
        assertFalse(PreferenceUtils.getBoolean(app(), "is_last_login_password", true));
    }

    /** A wrong password shows the server's message and keeps the screen open, logged out. */
    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        BaseLoginBinding binding = binding(activity);
        binding.secondInput.setText(TestLogin.MOBILE);
        binding.thirdInput.setText("wrong123");
        // The server refuses the password. Its message arrives as a toast, and the screen stays
        // open with no token.
        tap(binding.secondRow);
        waitForToast("手机号或密码错误");
        assertFalse(activity.isFinishing());
        assertTrue(PreferenceUtils.getStringValue(app(), "user_token").isEmpty());
    }

    /** A new mobile gets a code, registers with a password and is logged in; that password then logs in. */
    @Test
    public void registerThenLogInByPassword() {
        // This mobile is masked to "136****0001" when the login screen later offers it.
        String mobile = "13610000001";
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ActivityRegisterBinding binding = binding(activity);
        binding.thirdInput.setText(mobile);
        // labelView asks for the code and stays disabled while its countdown runs; the wait below
        // uses that as the sign the code was sent.
        tap(binding.labelView);
        String code = codeAfter(mobile, null);
        Waits.until(() -> !binding.labelView.isEnabled());
        binding.firstInput.setText(code);
        binding.secondInput.setText("newpass1");
        // With mobile, code and password filled in, the submit row is enabled.
        assertTrue(binding.submitLayout.isEnabled());
        tap(binding.submitLayout);
        Waits.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(mobile, ((UserInfo) PreferenceUtils.getObject(app(), "user_info")).getMobile());

        // A new login screen offers the just-registered mobile as the saved one, so only the
        // password is typed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        BaseLoginBinding loginBinding = binding(login);
        assertEquals("136****0001", loginBinding.secondInput.getTextEx());
        loginBinding.thirdInput.setText("newpass1");
        tap(loginBinding.secondRow);
        Waits.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** The screen sends a code on open; code and new password reset it, and the new password logs in. */
    @Test
    public void findPasswordResetsIt() {
        String mobile = "13610000003";
        signUp(mobile, "oldpass1");
        // registerCode lets codeAfter tell it apart from the code the screen sends when it opens.
        String registerCode = StandInApplication.server().lastCode(mobile);
        Intent intent = new Intent(app(), FindPasswordActivity.class).putExtra("mobile", mobile);
        FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();
        BaseEditBinding binding = binding(activity);
        // The screen shows the mobile passed in, masked.
        assertTrue(binding.valueView.getText().toString().contains("136****0003"));
        String code = codeAfter(mobile, registerCode);
        // The screen has the answer once its countdown runs.
        Waits.until(() -> !binding.labelView.isEnabled());
        binding.firstEditText.setText(code);
        binding.secondEditText.setText("newpass2");
        tap(binding.container);
        waitForToast("密码修改成功");
        assertTrue(activity.isFinishing());
        // A token from logging in with the new password shows the server stored it.
        assertNotNull(TestLogin.login(mobile, "newpass2").getToken());
    }

    /** A user without a password sets one; it logs in afterwards. */
    @Test
    public void setPasswordForCodeOnlyUser() {
        String mobile = "13610000004";
        // The sign-up result is saved as the logged-in user, so the screen runs with a session.
        AppHelper.saveLogin(signUp(mobile, ""), false);
        Intent intent = new Intent(app(), SetPasswordActivity.class).putExtra("mobile", mobile);
        SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        FormPageBinding binding = binding(activity);
        // The title is built from the mobile extra in masked form.
        assertEquals("请设置账号136****0004的密码", binding.titleView.getText().toString());
        binding.inputField.setText("setpass1");
        tap(binding.contentLayout);
        waitForToast("密码设置成功");
        assertTrue(activity.isFinishing());
        // Logging in with the new password proves the server kept it.
        assertNotNull(TestLogin.login(mobile, "setpass1").getToken());
    }

    /** Mobile checks: a short mobile asks nothing; a taken one can't register; "forget" opens find only for a registered one. */
    @Test
    public void mobileChecks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        BaseLoginBinding binding = binding(login);
        // Switches to code login, where hintView asks for a code.
        tap(binding.actionView);
        // Seven digits: the toast is read at once, and the server records no code for that mobile.
        binding.secondInput.setText("1361000");
        tap(binding.hintView);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(StandInApplication.server().lastCode("1361000"));

        // A second tap on actionView switches back, and subtitleView then acts as "forget".
        tap(binding.actionView);
        binding.secondInput.setText("13610000009");
        // An unregistered mobile gets a toast instead of the find screen.
        tap(binding.subtitleView);
        waitForToast("该手机号尚未注册");
        binding.secondInput.setText(TestLogin.MOBILE);
        tap(binding.subtitleView);
        // getNextStartedActivity removes the intent it returns. Each poll's result is therefore
        // stored in next[0], and the first non-null one is kept for the asserts.
        Supplier<Intent> started = () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent[] next = new Intent[1];
        Waits.until(() -> (next[0] = started.get()) != null);
        assertEquals(FindPasswordActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(TestLogin.MOBILE, next[0].getStringExtra("mobile"));

        // Registering a mobile that already has an account stops at the code request with a toast.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ActivityRegisterBinding registerBinding = binding(register);
        registerBinding.thirdInput.setText(TestLogin.MOBILE);
        tap(registerBinding.labelView);
        waitForToast("该手机号已注册");
    }

    /** A password under 6 characters is refused before anything is sent. */
    @Test
    public void passwordLengthRule() {
        String mobile = "13610000005";
        Intent intent = new Intent(app(), FindPasswordActivity.class).putExtra("mobile", mobile);
        // The account must exist so the screen opens for a registered mobile. The intent is built
        // before sign-up but only used after it.
        signUp(mobile, "oldpass1");
        FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();
        BaseEditBinding binding = binding(activity);
        binding.firstEditText.setText("123456");
        // Five characters is one short of six. The toast is read at once since the check runs
        // inside the tap, and the screen stays open.
        binding.secondEditText.setText("12345");
        tap(binding.container);
        assertEquals("密码不能小于6位", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
