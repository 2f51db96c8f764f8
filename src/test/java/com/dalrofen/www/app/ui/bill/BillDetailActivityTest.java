package com.dalrofen.www.app.ui.bill;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.dalrofen.www.app.StandInApplication;
import com.dalrofen.www.app.TestLogin;
import com.dalrofen.www.app.Waits;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.binding.PhotoPagerBinding;
import com.dalrofen.www.app.binding.BaseBillDetailBinding;
import com.dalrofen.www.app.ui.main.BillFragmentTest;
import com.dalrofen.www.app.widget.MultipleStatusView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillDetailActivityTest {

    /**
     * Runs before each test so the detail request is made as a signed-in user and the init data
     * the screens read is already stored.
     */
    @Before
    public void signIn() throws ReflectiveOperationException {
        TestLogin.login();
        BillFragmentTest.storeAppInit();
    }

    /**
     * Reads the private binding field declared on BaseActivity, so it works for any subclass. The
     * unchecked cast takes T from the assignment target, and a wrong target type fails only where
     * the result is first used. A missing field surfaces as an AssertionError.
     */
    static <T> T binding(BaseActivity activity) {
        try {
            java.lang.reflect.Field field = BaseActivity.class.getDeclaredField("binding");
            field.setAccessible(true);
            return (T) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns once the status view has left its loading state or the activity is finishing. The
     * second case lets a bill that no longer exists be opened and checked too.
     */
    static BillDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillDetailActivity.class).putExtra("id", id);
        BillDetailActivity activity = Robolectric.buildActivity(BillDetailActivity.class, intent).setup().get();
        BaseBillDetailBinding ui = binding(activity);
        Waits.until(() -> ui.statusView.getViewStatus() != MultipleStatusView.STATUS_LOADING || activity.isFinishing());
        // Moves the main looper clock 600 ms on, so main-thread tasks posted with a delay during
        // loading have run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case, so
     * a fragment of a longer label is enough. The assert message is the text that was not found,
     * and the first match is returned.
     */
    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(text, !found.isEmpty());
        return found.get(0);
    }

    /**
     * Root names are kept in the order windows were added, so the last name is the most recently
     * shown popup, dialog or sheet.
     */
    static View lastWindow() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        return windows.getRootView(names[names.length - 1]);
    }

    /** The detail shows the bill, its witness tags; the witness link opens the witness page; the service button opens the contact sheet. */
    @Test
    public void detailShowsBillWitnessesAndLinks() {
        BillDetailActivity activity = open("EQ2612150006");
        BaseBillDetailBinding ui = binding(activity);
        View root = activity.getWindow().getDecorView();
        assertEquals(MultipleStatusView.STATUS_CONTENT, ui.statusView.getViewStatus());
        assertEquals("票据详情", ui.topBar.titleText.getText().toString());
        assertTrue(withText(root, "海尔集团财务有限责任公司").isShown());
        // The expected due date is today in the Asia/Shanghai zone plus 300 days, printed by
        // LocalDate in ISO form and followed by the suffix. The call serves only as an assertion
        // that such text exists.
        withText(root, java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).plusDays(300) + "到期");
        assertEquals(2, ui.tagContainer.getChildCount());
        withText(ui.tagContainer, "华东票据交易见证有限公司");

        withText(root, "什么是第三方见证？").performClick();
        // The witness link is expected to start an activity whose url extra is the server base URL
        // plus the witness page path.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StandInApplication.server().baseUrl() + "page/witness", web.getStringExtra("url"));

        // Advances the clock past the earlier click before the top bar is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ui.topBar.container.performClick();
        // The contact sheet opens as its own window, so it is searched in the newest window rather
        // than the activity's decor view.
        View sheet = lastWindow();
        withText(sheet, "客服电话");
        withText(sheet, "我要留言");
    }

    /** "立即购买" in the footer shows the "more on the website" popup; its copy action puts the site address on the clipboard. */
    @Test
    public void buyShowsWebsitePopupThatCopiesAddress() {
        BillDetailActivity activity = open("EQ2612150006");
        BaseBillDetailBinding ui = binding(activity);
        withText(ui.footer, "立即购买").performClick();
        // Runs the queued main-thread work so the popup window is added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View popup = lastWindow();
        assertTrue(withText(popup, "更多买票、卖票操作").isShown());

        withText(popup, "复制官网地址").performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the clipboard's primary clip, where the copy action is expected
        // to have put the site address.
        assertEquals("www.site.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("官网地址复制成功", ShadowToast.getTextOfLatestToast());
    }

    /** "查看图片" asks for the bill's pictures and opens the pager: front then back, with a counter in the top bar. */
    @Test
    public void photosPageFrontAndBackWithCounter() {
        BillDetailActivity activity = open("EQ2612170001");
        withText(activity.getWindow().getDecorView(), "查看图片").performClick();
        // The picture request answers asynchronously, so the test polls with peek, which leaves
        // the intent queued, before taking it with get.
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BillPhotoActivity.class.getName(), intent.getComponent().getClassName());

        // The pager is started from the captured intent so it receives the same extras the detail
        // screen passed.
        BillPhotoActivity photos = Robolectric.buildActivity(BillPhotoActivity.class, intent).setup().get();
        PhotoPagerBinding ui = binding(photos);
        assertEquals("正面图片", ui.topBar.titleText.getText().toString());
        // The counter reads position plus one over the total, so "1/3" is the first of three pages
        // and "3/3" the last after setCurrentItem(2).
        assertEquals("1/3", ui.topBar.rightText.getText().toString());
        assertEquals(3, ui.photoPager.getAdapter().getCount());
        ui.photoPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("背面图片", ui.topBar.titleText.getText().toString());
        assertEquals("3/3", ui.topBar.rightText.getText().toString());
    }

    /** A bill without pictures offers none and asks for none; a bill that is gone closes the screen with the server's message. */
    @Test
    public void noPicturesAndGoneBill() {
        BillDetailActivity activity = open("EQ2612140008");
        View none = withText(activity.getWindow().getDecorView(), "票据图片");
        assertTrue(none.isShown());
        BaseBillDetailBinding ui = binding(activity);
        // The value view is taken as the second child of the label's parent; "— —" is the text
        // shown when the bill has no pictures.
        View pic = ((android.view.ViewGroup) none.getParent()).getChildAt(1);
        assertEquals("— —", ((android.widget.TextView) pic).getText().toString());
        pic.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // A null next intent means the click started no activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The status view staying on content shows the click did not put the screen into a loading
        // or error state.
        assertEquals(MultipleStatusView.STATUS_CONTENT, ui.statusView.getViewStatus());

        // Opened in the same test; open still returns because its wait also ends when the activity
        // is finishing.
        BillDetailActivity gone = open("EQ0000000000");
        assertTrue(gone.isFinishing());
        assertEquals("票据不存在或已下架", ShadowToast.getTextOfLatestToast());
    }

    /** The pager closes at once, created as the framework requires, when it is given no picture at all. */
    @Test
    public void photoPagerWithoutPicturesCloses() {
        // Created without an intent, so no pictures arrive. Finishing inside onCreate leaves the
        // lifecycle at CREATED, which the test asserts.
        BillPhotoActivity photos = Robolectric.buildActivity(BillPhotoActivity.class).create().get();
        assertTrue(photos.isFinishing());
        assertEquals(androidx.lifecycle.Lifecycle.State.CREATED, photos.getLifecycle().getCurrentState());
    }
}
