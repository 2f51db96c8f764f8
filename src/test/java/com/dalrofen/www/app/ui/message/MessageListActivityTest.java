/*
 * Drives MessageListActivity and MessageDetailActivity under Robolectric and compares what the
 * list shows with what the server holds. Each tab of the activity's ViewPager is a page in
 * activity.requests, whose binding gives its RecyclerView and refresh layout. rows() picks the
 * item rows on screen and marks() counts those showing the unread mark. storedMessages() reads
 * every page of the user's messages through TestLogin.post, so the screen can be checked against
 * the server's stored state. Gestures are sent as touch sequences through drag(), and settle()
 * gives delayed page requests time before waiting on a condition.
 */
package com.dalrofen.www.app.ui.message;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.StandInApplication;
import com.dalrofen.www.app.TestLogin;
import com.dalrofen.www.app.Waits;
import com.dalrofen.www.app.binding.BaseRefreshListBinding;
import com.dalrofen.www.app.model.UserInfo;
import com.dalrofen.www.app.server.ApiServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages and notices. Tests that change read state use the second seeded account, in name order
 * (mark all read before reading one), so the first account keeps its 4 unread messages.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MessageListActivityTest {

    /**
     * The second seeded account, used by the tests that change read state; both values must match
     * the server's seed data.
     */
    static final String MOBILE2 = "13911112222";
    static final String PASSWORD2 = "pass2024";

    static MessageListActivity open() {
        // Waits until the message tab's first page has at least one item row laid out.
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        settle(() -> rows(page(activity, 0)).size() > 0);
        return activity;
    }

    /** Lets the list's delayed page request go out, then waits for the condition. */
    static void settle(java.util.function.BooleanSupplier condition) {
        // 400 ms of main-looper time lets a delayed page request go out before Waits.until polls
        // the condition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Waits.until(condition);
    }

    static BaseRefreshListBinding page(MessageListActivity activity, int position) {
        // Position 0 is the message tab and 1 the notice tab. The cast to BaseRefreshListBinding
        // gives access to recyclerView and refreshLayout.
        return (BaseRefreshListBinding) activity.requests.get(position).getBinding();
    }

    /** The item rows laid out on screen (the footer row has no title). */
    static List<View> rows(BaseRefreshListBinding page) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
            View child = page.recyclerView.getChildAt(i);
            // Only laid-out children are seen, so off-screen rows are left out. A child counts as
            // an item row when it holds message_image_view.
            if (child.findViewById(R.id.message_image_view) != null) {
                rows.add(child);
            }
        }
        return rows;
    }

    /** Each row on screen shows the unread mark exactly when the stand-in holds its message unread. */
    static void assertMarksAsStored(BaseRefreshListBinding page, String token) {
        List<JsonObject> stored = storedMessages(token);
        List<View> rows = rows(page);
        assertFalse(rows.isEmpty());
        for (int i = 0; i < rows.size(); i++) {
            // Rows are compared by index from the start of the stored list, so the screen must
            // show the list from its first row. The first text found in each row must be the
            // stored title.
            assertEquals(stored.get(i).get("title").getAsString(), texts(rows.get(i)).get(0));
            // Status 1 must go with a VISIBLE mark, and any other status with a hidden one.
            assertEquals(stored.get(i).get("status").getAsInt() == 1,
                    rows.get(i).findViewById(R.id.message_image_view).getVisibility() == View.VISIBLE);
        }
    }

    static int marks(BaseRefreshListBinding page) {
        int marks = 0;
        for (View row : rows(page)) {
            if (row.findViewById(R.id.message_image_view).getVisibility() == View.VISIBLE) {
                marks++;
            }
        }
        return marks;
    }

    /**
     * Collects the text of every TextView under the view, depth-first in child order and shown or
     * not. The first entry of a row is taken as its title.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** A finger drag on the view from one height to another, slow enough not to fling. */
    static void drag(View view, float fromY, float toY) {
        // Ten moves 30 ms apart cover the distance in equal tenths; from y 10 to 600, for
        // instance, each step is 59 px. The up comes at 2000 ms, long after the last move at 300
        // ms, so the release adds no fling speed.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 30, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** The user's messages as the stand-in holds them now (all pages). */
    static List<JsonObject> storedMessages(String token) {
        List<JsonObject> all = new ArrayList<>();
        // Reads pages from pn 1 upward and returns after the first page whose hasNextPage is
        // false, with rows in server order.
        for (int pn = 1; ; pn++) {
            JsonObject page = TestLogin.post("json/front/center/user/message/list/auth", token, "pn", String.valueOf(pn))
                    .getAsJsonObject("data").getAsJsonObject("messagePage");
            for (JsonElement row : page.getAsJsonArray("list")) {
                all.add(row.getAsJsonObject());
            }
            if (!page.get("hasNextPage").getAsBoolean()) {
                return all;
            }
        }
    }

    static int storedUnread(String token) {
        int unread = 0;
        for (JsonObject m : storedMessages(token)) {
            // Status 1 counts as unread, matching assertMarksAsStored.
            unread += m.get("status").getAsInt() == 1 ? 1 : 0;
        }
        return unread;
    }

    /** Logged in, the message tab pages 10 + 2 with the unread marks; the notice tab pages and hides mark-all-read. */
    @Test
    public void bothTabsPage() {
        // The first seeded account keeps unread messages, so at least one mark must show.
        UserInfo user = TestLogin.login();
        MessageListActivity activity = open();
        BaseRefreshListBinding messages = page(activity, 0);
        assertEquals("消息中心", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // layout_right, the mark-all-read button, is visible on the message tab.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_right).getVisibility());
        assertMarksAsStored(messages, user.getToken());
        assertTrue(marks(messages) > 0);

        // Dragging from near the bottom to -3000 scrolls the list to its end, which asks for the
        // next page.
        drag(messages.recyclerView, messages.recyclerView.getHeight() - 10, -3000);
        // The list holds 12 messages from two pages, 10 and 2, plus one footer row, and the last
        // request carried pn 2.
        settle(() -> messages.recyclerView.getAdapter().getItemCount() == 12 + 1);
        ApiServer server = StandInApplication.server();
        assertEquals("2", server.requests().get(server.requests().size() - 1).fields.get("pn"));
        // the last page reached: the footer says so and scrolling on asks for nothing more
        int asked = server.requests().size();
        drag(messages.recyclerView, messages.recyclerView.getHeight() - 10, -3000);
        // settle(() -> true) only lets the 400 ms pass, so any request this drag causes has gone
        // out before the count is compared.
        settle(() -> true);
        assertEquals(asked, server.requests().size());
        assertTrue(texts(messages.recyclerView).contains("～已经到底啦～"));

        // Tapping the subtitle moves to the notice tab, index 1. Its 4 notices plus the footer
        // load, and mark-all-read is hidden.
        activity.findViewById(R.id.msg_tab_subtitle).performClick();
        BaseRefreshListBinding notices = page(activity, 1);
        settle(() -> notices.recyclerView.getAdapter().getItemCount() == 4 + 1 && rows(notices).size() > 0);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_right).getVisibility());
        // The first notice title shows that notice data, not messages, fills this tab.
        assertEquals("元旦假期交易时间安排", texts(rows(notices).get(0)).get(0));
    }

    /** Mark all read posts alltoread: the marks go on screen, on the stand-in, and after a pull to refresh. */
    @Test
    public void markAllReadClearsTheMarks() {
        // The second account is used because marking all read changes the stored state.
        UserInfo user = TestLogin.login(MOBILE2, PASSWORD2);
        MessageListActivity activity = open();
        BaseRefreshListBinding messages = page(activity, 0);
        assertMarksAsStored(messages, user.getToken());
        assertEquals("全标为已读", ((TextView) activity.findViewById(R.id.tv_right)).getText().toString());

        // The tap must end with the success toast, after which no row is marked and the server
        // holds no unread message.
        activity.findViewById(R.id.layout_right).performClick();
        Waits.until(() -> "已全部标记为已读".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, marks(messages));
        assertEquals(0, storedUnread(user.getToken()));

        int asked = StandInApplication.server().requests().size();
        // A 590 px pull from the top of refreshLayout starts a refresh. The first request after it
        // must be the message list, and the reloaded rows still show no marks.
        drag(messages.refreshLayout, 10, 600);
        settle(() -> StandInApplication.server().requests().size() > asked && !messages.refreshLayout.isRefreshing());
        assertEquals("json/front/center/user/message/list/auth", StandInApplication.server().requests().get(asked).path);
        assertMarksAsStored(messages, user.getToken());
        assertEquals(0, marks(messages));
    }

    /** A message row opens its detail (title, time, content), and reading it is stored on the stand-in. */
    @Test
    public void messageOpensDetailAndIsStoredRead() {
        UserInfo user = TestLogin.login(MOBILE2, PASSWORD2);
        // The first row on screen is paired with the first stored message.
        View row = rows(page(open(), 0)).get(0);
        JsonObject first = storedMessages(user.getToken()).get(0);
        row.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(first.get("id").getAsString(), intent.getStringExtra("id"));
        // The row's mark is already hidden right after the tap, before the detail is built.
        assertEquals(View.GONE, row.findViewById(R.id.message_image_view).getVisibility());

        // The detail is built from the very intent the list started, so its id extra is the first
        // message's id.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        Waits.until(() -> texts(root).contains(first.get("title").getAsString()));
        assertTrue(texts(root).contains("系统消息"));
        assertTrue(texts(root).contains(first.get("createTime").getAsString()));
        assertTrue(texts(root).contains("营业执照照片不清晰，请重新上传清晰的营业执照原件照片后再次提交。"));
        // Once the detail has loaded, the server stores status 2 for the first message.
        assertEquals(2, storedMessages(user.getToken()).get(0).get("status").getAsInt());
    }

    /** A message that is not the user's (or gone) closes the detail page with the stand-in's message. */
    @Test
    public void unknownMessageClosesDetail() {
        TestLogin.login(MOBILE2, PASSWORD2);
        // The server has no message 5001 that this account can read, so the detail is expected to
        // finish itself and show the server's toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("id", "5001");
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        Waits.until(detail::isFinishing);
        assertEquals("消息不存在或已删除", ShadowToast.getTextOfLatestToast());
    }
}
