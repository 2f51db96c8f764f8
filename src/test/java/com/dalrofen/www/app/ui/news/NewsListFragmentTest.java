/*
 * Robolectric tests that open the news tab of MainActivity and check the NewsListFragment pages it
 * builds: the tab strip, paging to the last page, pull-to-refresh, a page whose view is created
 * again, opening a row, and the empty and no-network views. Each test finds a tab's page by
 * walking NewsFragment's child fragments for a matching newsTab id, then polls with await until
 * the page's adapter holds the expected row count. pagesAsked reads the requests recorded by
 * StandInApplication.server() to see which page numbers a tab asked for. Requests pile up on that
 * shared server, so tests note the count first and compare only the newer entries.
 */
package com.dalrofen.www.app.ui.news;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.StandInApplication;
import com.dalrofen.www.app.Waits;
import com.dalrofen.www.app.model.NewsDetail;
import com.dalrofen.www.app.server.ApiServer;
import com.dalrofen.www.app.third.ptr.PtrFrameLayout;
import com.dalrofen.www.app.third.ptr.indicator.PtrIndicator;
import com.dalrofen.www.app.ui.main.MainActivity;
import com.dalrofen.www.app.ui.main.NewsFragment;
import com.dalrofen.www.app.widget.MultipleStatusView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    /** Waits, moving the clock on, since a list sends its request 200 ms after asking. */
    static void await(BooleanSupplier condition) {
        // Each poll first idles the paused main looper by 100 ms, which runs any posted or delayed
        // work that has come due, and only then tests the condition; how often it retries and when
        // it gives up is up to Waits.until.
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    static MainActivity openNewsTab() {
        // setup() takes the activity through create, start and resume; tapping thirdRadio then
        // selects the news section, and the wait ends only once top_tab exists and is VISIBLE.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.thirdRadio).performClick();
        await(() -> activity.findViewById(R.id.top_tab) != null
                && activity.findViewById(R.id.top_tab).getVisibility() == View.VISIBLE);
        return activity;
    }

    static LinearLayout tabs(MainActivity activity) {
        // The tests treat the first child of top_tab as the row of tab labels, one TextView per
        // tab in server order, so getChildAt(i) here is the i-th tab.
        return (LinearLayout) ((ViewGroup) activity.findViewById(R.id.top_tab)).getChildAt(0);
    }

    static NewsListFragment list(MainActivity activity, long tabId) {
        // Walks the activity's fragments to NewsFragment and then its child fragments, matching
        // pages by newsTab id, because the pager creates its pages itself; a page not created yet
        // gives null, which await just treats as not ready.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof NewsListFragment && ((NewsListFragment) page).newsTab.getId() == tabId) {
                        return (NewsListFragment) page;
                    }
                }
            }
        }
        return null;
    }

    static NewsListFragment shownList(MainActivity activity, long tabId, int rows) {
        // The count must match exactly, so a wait for 10 rows does not pass once a second page has
        // taken the list to 12.
        await(() -> list(activity, tabId) != null && list(activity, tabId).adapter.getItems().size() == rows);
        return list(activity, tabId);
    }

    static PtrFrameLayout refresh(NewsListFragment list) {
        return list.getView().findViewById(R.id.ptr_content);
    }

    static RecyclerView recycler(NewsListFragment list) {
        PtrFrameLayout frame = refresh(list);
        // Returns the first RecyclerView child of the pull frame, or null if the frame holds none.
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) frame.getChildAt(i);
            }
        }
        return null;
    }

    static MultipleStatusView status(NewsListFragment list) {
        return list.getView().findViewById(R.id.web_status);
    }

    static List<String> pagesAsked(long tabId) {
        List<String> pages = new ArrayList<>();
        for (ApiServer.RecordedRequest r : StandInApplication.server().requests()) {
            // Keeps only list requests whose id field is this tab's id as text, collecting their
            // pn values in the order they were sent; after the first load and one scroll to the
            // end, tab 1 adds "2" to whatever it already held.
            if (r.path.endsWith("json/front/info/list") && String.valueOf(tabId).equals(r.fields.get("id"))) {
                pages.add(r.fields.get("pn"));
            }
        }
        return pages;
    }

    static String rowTitle(NewsListFragment list, int position) {
        // findViewByPosition gives null for a row that is not laid out, so callers wait for the
        // position first; the row is then searched for the adapter item's own title, so a non-null
        // result shows that the row's view actually displays it.
        View row = recycler(list).getLayoutManager().findViewByPosition(position);
        ArrayList<View> found = new ArrayList<>();
        row.findViewsWithText(found, list.adapter.getItems().get(position).getTitle(), View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : ((TextView) found.get(0)).getText().toString();
    }

    static void drag(View view, float fromY, float toY) {
        // Synthesises one gesture at x = 100: DOWN at fromY, ten MOVEs 16 ms apart each covering a
        // tenth of the distance, and UP at 200 ms; for 50 to 650 the moves land at 110, 170 and so
        // on up to 650.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** The strip shows the server's tabs; a tap on one turns the pager to it and that tab's list loads. */
    @Test
    public void tabsFromServerDriveThePager() {
        MainActivity activity = openNewsTab();
        LinearLayout tabs = tabs(activity);
        // The strip has one child per tab the server returned; four are expected.
        assertEquals(4, tabs.getChildCount());
        assertEquals("票据资讯", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("行业政策", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Waiting for the first tab's ten rows lets its load finish before the switch, so the
        // later wait sees only the second tab's load.
        shownList(activity, 1, 10);

        tabs.getChildAt(1).performClick();
        ViewPager pager = activity.findViewById(R.id.bottom_pager);
        // Pager index 1 is the second tab, the one tapped.
        assertEquals(1, pager.getCurrentItem());
        NewsListFragment second = shownList(activity, 2, 4);
        assertEquals("票据业务监管要求更新解读", rowTitle(second, 0));
    }

    /** Scrolling to the bottom loads the next page until the last, then the end footer shows and nothing more is asked. */
    @Test
    public void scrollingLoadsPagesToTheLast() {
        MainActivity activity = openNewsTab();
        NewsListFragment list = shownList(activity, 1, 10);
        assertEquals("电子商业汇票系统业务量稳步增长", rowTitle(list, 0));
        // Count of tab 1's requests so far, so the final check sees only what scrolling asked for.
        int asked = pagesAsked(1).size();

        // Position 10 lies past the ten rows, where the list's footer sits; bringing it into view
        // is what asks for the next page.
        recycler(list).smoothScrollToPosition(10);
        list = shownList(activity, 1, 12);
        // Copied into a variable that is never reassigned so the lambdas below can use it.
        NewsListFragment shown = list;
        recycler(list).smoothScrollToPosition(12);
        // With 12 rows the footer is at position 12; waiting until it is laid out lets the footer
        // text be searched.
        await(() -> recycler(shown).getLayoutManager().findViewByPosition(12) != null);
        ArrayList<View> footer = new ArrayList<>();
        recycler(shown).getLayoutManager().findViewByPosition(12)
                .findViewsWithText(footer, "～已经到底啦～", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, footer.get(0).getVisibility());
        // Exactly one page, "2", was asked after the note, so reaching the end footer sent no
        // further request.
        assertEquals(List.of("2"), pagesAsked(1).subList(asked, pagesAsked(1).size()));
    }

    /** Pulling down after paging asks for page 1 again, shows it alone and closes the header. */
    @Test
    public void pullToRefreshStartsAgainAtTheFirstPage() {
        MainActivity activity = openNewsTab();
        NewsListFragment list = shownList(activity, 1, 10);
        recycler(list).smoothScrollToPosition(10);
        shownList(activity, 1, 12);
        // Scrolls back to the first row so the drag starts with the list at its top.
        recycler(list).scrollToPosition(0);
        await(() -> recycler(list).getLayoutManager().findViewByPosition(0) != null);
        int asked = pagesAsked(1).size();

        // Drags 600 px down on the pull frame; the header is expected to be refreshing as soon as
        // the UP has been dispatched.
        drag(refresh(list), 50, 650);
        assertTrue(refresh(list).isRefreshing());
        // Ten rows again means page 1 replaced the twelve rows rather than being appended to them.
        shownList(activity, 1, 10);
        await(() -> refresh(list).isIdle());
        // Only page "1" was asked by the pull, after the count taken above.
        assertEquals(List.of("1"), pagesAsked(1).subList(asked, pagesAsked(1).size()));
    }

    /** A page whose view is destroyed off screen and created again still loads when it is shown. */
    @Test
    public void pageCreatedAgainLoadsWhenShown() {
        MainActivity activity = openNewsTab();
        shownList(activity, 1, 10);
        // The second tab's page already exists next to the first; detach and attach with commitNow
        // destroy and rebuild its view at once, while it is not the page on screen.
        NewsListFragment second = list(activity, 2);
        second.getParentFragmentManager().beginTransaction().detach(second).commitNow();
        second.getParentFragmentManager().beginTransaction().attach(second).commitNow();

        tabs(activity).getChildAt(1).performClick();
        shownList(activity, 2, 4);
        // The page created again must reach the content state, not stay in its loading or empty
        // view.
        assertEquals(MultipleStatusView.STATUS_CONTENT, status(second).getViewStatus());
    }

    /** A refresh offset set on the pull header stays that offset when the header height is set again. */
    @Test
    public void refreshOffsetSurvivesHeaderHeight() {
        PtrIndicator indicator = new PtrIndicator();
        // Header height, then offset, then the same height again; the final assert checks that the
        // second height call leaves the offset at 150.
        indicator.setHeaderHeight(100);
        indicator.setOffsetToRefresh(150);
        indicator.setHeaderHeight(100);
        assertEquals(150, indicator.getOffsetPosition());
    }

    /** A next page appended while the end footer shows is announced as inserted in the footer's place, within the list. */
    @Test
    public void appendedPageTakesTheFooterPlace() {
        MainActivity activity = openNewsTab();
        shownList(activity, 1, 10);
        tabs(activity).getChildAt(1).performClick();
        // Tab 2 has four rows, so its end footer is already showing when the page is appended.
        NewsListFragment list = shownList(activity, 2, 4);
        List<Integer> inserted = new ArrayList<>();
        // Records each insertion as a pair of start position and item count, in the order the
        // adapter announces them.
        list.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
                inserted.add(itemCount);
            }
        });

        NewsDetail added = new NewsDetail();
        added.setTitle("追加的一条资讯");
        // Passing true appends the one new item to the four rows; [4, 1] means it was announced at
        // position 4, where the footer stood, with a count of one.
        list.adapter.updateData(new ArrayList<>(List.of(added)), true);
        assertEquals(List.of(4, 1), inserted);
    }

    /** A tap on a row opens that article's detail. */
    @Test
    public void rowOpensItsDetail() {
        MainActivity activity = openNewsTab();
        NewsListFragment list = shownList(activity, 1, 10);
        // Clears earlier starts so the next started activity is the one the row tap opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        recycler(list).getLayoutManager().findViewByPosition(1).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        // Position 1 is the second row; the -1 default makes a missing "id" extra fail the check.
        assertEquals(1002L, started.getLongExtra("id", -1));
    }

    /** A tab without articles shows the empty view; offline the list shows the no-network view, and retry loads it. */
    @Test
    public void emptyTabAndOfflineViews() {
        MainActivity activity = openNewsTab();
        shownList(activity, 1, 10);
        LinearLayout tabs = tabs(activity);

        // Child 3 is the fourth tab, id 4, which has no articles.
        tabs.getChildAt(3).performClick();
        await(() -> status(list(activity, 4)).getViewStatus() == MultipleStatusView.STATUS_EMPTY);

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports the active network as wifi but DISCONNECTED before the third tab is first shown.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.DISCONNECTED));
        // Child 2 is the third tab, id 3; its page is expected to settle on the no-network view.
        tabs.getChildAt(2).performClick();
        NewsListFragment third = list(activity, 3);
        await(() -> status(third).getViewStatus() == MultipleStatusView.STATUS_NO_NETWORK);
        // Request count for tab 3 before the retry, so exactly one more request can be checked.
        int asked = pagesAsked(3).size();

        // The network is marked CONNECTED again before the retry so the request can go out.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        ArrayList<View> retry = new ArrayList<>();
        status(third).findViewsWithText(retry, "网络不可用，点击重试", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(retry.isEmpty());
        ((View) retry.get(0).getParent()).performClick();
        // The retry tap is made on the parent of the retry text; three rows then load.
        shownList(activity, 3, 3);
        assertEquals(asked + 1, pagesAsked(3).size());
        assertEquals(MultipleStatusView.STATUS_CONTENT, status(third).getViewStatus());
    }
}
