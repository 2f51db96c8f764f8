/*
 * Drives MainActivity under Robolectric and checks HomeFragment against the index served by
 * StandInApplication.server(). It covers the sections the index fills, the route each tap opens,
 * pull-to-refresh and the offline view. Every test but the offline one goes through open(), which
 * waits for the home header and keeps the fragment's root view in home. item() and the tests then
 * look views up under that root. Route checks go through Routes, whose watch() runs before each
 * test and again at the end of open().
 */
package com.dalrofen.www.app.ui.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.Routes;
import com.dalrofen.www.app.StandInApplication;
import com.dalrofen.www.app.TestLogin;
import com.dalrofen.www.app.Waits;
import com.dalrofen.www.app.third.ptr.PtrFrameLayout;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Set by open() and by offlineShowsNoNetworkThenRetryLoads. homeView() reads the fragment from
     * it, so it must be set before homeView() runs.
     */
    private MainActivity activity;
    /**
     * Root view of HomeFragment captured by open(). item() and the section tests search under it,
     * so open() must run before them.
     */
    private View home;

    @Before
    public void start() {
        Routes.watch();
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls until the fragment tagged HomeFragment has a view whose layout_top is VISIBLE,
        // which marks the index as loaded. homeView() can be null while the fragment or its view
        // does not exist yet, so it is checked for null before the second call reads layout_top.
        Waits.until(() -> homeView() != null && homeView().findViewById(R.id.layout_top).getVisibility() == View.VISIBLE);
        home = homeView();
        Routes.watch();
    }

    private View homeView() {
        HomeFragment fragment = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // Returns null rather than failing while the fragment is not added or has no view yet, so
        // callers can poll it.
        return fragment == null ? null : fragment.getView();
    }

    private View item(int recyclerId, int position) {
        RecyclerView list = home.findViewById(recyclerId);
        // One second of main-looper time lets pending layout run. findViewHolderForAdapterPosition
        // returns null for a position that is not laid out, so the position asked for must be on
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The index answer fills banner, notices, shortcuts, bills and hot news; each tap opens its page. */
    @Test
    public void homeShowsIndexAndOpensEachSection() {
        open();
        Banner banner = home.findViewById(R.id.home_banner);
        // The Banner's first child is read as its ViewPager, and that pager's adapter count is the
        // number of banner pages.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Expected counts follow the served index: 3 banner pages, 3 flipper notices, 4 shortcuts,
        // 5 bills and 4 hot news items.
        assertEquals(3, pager.getAdapter().getCount());
        ViewFlipper flipper = home.findViewById(R.id.home_view_flipper);
        assertEquals(3, flipper.getChildCount());
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.home_second_recycler_view)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.home_recycler_view)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.home_third_recycler_view)).getAdapter().getItemCount());

        // the first banner links to a web page
        pager.getChildAt(0).performClick();
        // The expected url is the server's base URL plus page/about, so the check holds on
        // whatever port the server runs.
        assertEquals(StandInApplication.server().baseUrl() + "page/about", Routes.opened("/activity/web").getString("url"));

        // the notice on show opens its detail
        home.findViewById(R.id.home_right_layout).performClick();
        // The id passed on must equal the tag of the flipper's current child, so the notice opened
        // is the one on show at tap time.
        assertEquals(flipper.getCurrentView().getTag(), Routes.opened("/activity/detail/notice").getString("id"));

        // a shortcut opens its hpz:// page natively
        item(R.id.home_second_recycler_view, 0).performClick();
        // Only the route path is checked here; no extra of this route is read.
        Routes.opened("/activity/more/calculator");

        // a bill row asks for login first, then opens the bill
        item(R.id.home_recycler_view, 0).performClick();
        // Logged out, the bill tap routes to login instead. The login route carries the bill route
        // in path and the row's id in id.
        android.os.Bundle login = Routes.opened("/activity/passport/login");
        assertEquals("/activity/detail/bill", login.getString("path"));
        assertFalse(login.getString("id").isEmpty());

        // a hot news card opens the news
        item(R.id.home_third_recycler_view, 1).performClick();
        // Hot news position 1 is tapped; its id extra is read as a long and must be positive.
        assertTrue(Routes.opened("/activity/detail/news").getLong("id") > 0);
    }

    /** Logged in, a bill row opens the bill detail directly with the row's order id. */
    @Test
    public void loggedInBillTapOpensDetail() {
        // Logging in before open() means the fragment starts with a user, so the tap is expected
        // to skip the login route.
        TestLogin.login();
        open();
        item(R.id.home_recycler_view, 0).performClick();
        String id = Routes.opened("/activity/detail/bill").getString("id");
        assertTrue(id != null && !id.isEmpty());
    }

    /** Pulling the page down past the header reloads the index and the header goes back when it has answered. */
    @Test
    public void pullToRefreshReloads() {
        open();
        // Requests sent before the pull are counted, so the wait below only looks at requests sent
        // after it.
        int before = StandInApplication.server().requests().size();
        PtrFrameLayout ptr = home.findViewById(R.id.ptr_content);
        long t = SystemClock.uptimeMillis();
        float x = ptr.getWidth() / 2f;
        // The drag starts 10 px from the top at the horizontal middle of the refresh layout.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Eleven moves at y = 40, 100, …, 640 are each 60 px apart and timed y ms after the down.
        // Together they pull the content 630 px, far past the header.
        for (int y = 40; y <= 640; y += 60) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The release comes at the last position, 700 ms after the down; the layout must be
        // refreshing straight after it.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 640, 0));
        assertTrue(ptr.isRefreshing());
        // skip(before) drops the earlier requests, so only a json/front/index request sent for
        // this pull ends the wait.
        Waits.until(() -> StandInApplication.server().requests().stream().skip(before).anyMatch(r -> r.path.equals("json/front/index")));
        Waits.until(() -> !ptr.isRefreshing());
        // One second of looper time lets the header finish moving back before isIdle is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ptr.isIdle());
    }

    /** Without a network the page shows the no-network view; its retry loads the content once online. */
    @Test
    public void offlineShowsNoNetworkThenRetryLoads() {
        // The active network is saved so it can be put back before the retry.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The activity is built here rather than through open(), because open() waits for a
        // visible header. This test checks that header only after the retry.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs queued main-looper work so the fragment and its status view exist before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        MultipleStatusView status = homeView().findViewById(R.id.web_status);
        assertEquals(MultipleStatusView.STATUS_NO_NETWORK, status.getViewStatus());

        shadowOf(cm).setActiveNetworkInfo(online);
        java.util.ArrayList<View> retry = new java.util.ArrayList<>();
        // Finds the views showing 点击重试, and the click goes to the first one's parent.
        status.findViewsWithText(retry, "点击重试", View.FIND_VIEWS_WITH_TEXT);
        ((View) retry.get(0).getParent()).performClick();
        // LOADING is expected right after the click, before any answer. CONTENT follows once the
        // index arrives, and the header is visible again.
        assertEquals(MultipleStatusView.STATUS_LOADING, status.getViewStatus());
        Waits.until(() -> status.getViewStatus() == MultipleStatusView.STATUS_CONTENT);
        assertEquals(View.VISIBLE, homeView().findViewById(R.id.layout_top).getVisibility());
    }
}
