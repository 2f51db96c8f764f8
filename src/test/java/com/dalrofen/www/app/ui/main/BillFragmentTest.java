package com.dalrofen.www.app.ui.main;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.StandInApplication;
import com.dalrofen.www.app.TestLogin;
import com.dalrofen.www.app.Waits;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.base.BaseFragment;
import com.dalrofen.www.app.binding.SearchListBaseBinding;
import com.dalrofen.www.app.http.request.SearchFilter;
import com.dalrofen.www.app.model.AppInit;
import com.dalrofen.www.app.model.BillListModel;
import com.dalrofen.www.app.server.ApiServer;
import com.dalrofen.www.app.util.PreferenceUtils;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillFragmentTest {

    /** A plain screen of the app's own kind to hold the bill tab. */
    public static class Host extends BaseActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.layout_empty_view;
        }
    }

    /**
     * Replaced on each open, so helpers always act on the newest fragment.
     */
    BillFragment fragment;

    /** The init data the splash screen stores (search conditions and orders), as the app keeps it. */
    public static void storeAppInit() {
        // Fetches the init answer through TestLogin and stores its data under the key the splash
        // screen uses, so screens read the same search conditions and sort orders.
        AppInit init = new Gson().fromJson(TestLogin.post("json/front/pub/init/load", null).get("data"), AppInit.class);
        PreferenceUtils.putObject(RuntimeEnvironment.getApplication(), "app_init", init);
    }

    @Before
    public void openTab() {
        storeAppInit();
        open();
    }

    void open() {
        // Records how many list requests existed before this open, so later counts can be taken
        // relative to this fragment.
        base = listRequests().size();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        fragment = new BillFragment();
        // commitNow adds the fragment synchronously, so its binding and view model exist on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // observeForever needs no lifecycle owner and counts every answer the view model posts,
        // including those for earlier fragments of the same test.
        fragment.viewModel.getLiveData().observeForever(response -> answers++);
        // The first load on opening is one expected answer.
        answered(1);
    }

    /**
     * Keeps only requests to the list path from everything the server recorded, in recorded order.
     */
    static List<ApiServer.RecordedRequest> listRequests() {
        List<ApiServer.RecordedRequest> found = new ArrayList<>();
        for (ApiServer.RecordedRequest r : StandInApplication.server().requests()) {
            if (r.path.equals("json/front/draft/list")) {
                found.add(r);
            }
        }
        return found;
    }

    /**
     * base is the list request count at the last open; sent is the running total of answers the
     * test has waited for.
     */
    int base, sent;
    /**
     * Incremented by the observer on each posted answer; it is never reset, matching sent, which
     * is never reset either.
     */
    int answers;

    /** Lets the tab's delayed load go out and waits until the screen has taken the answer. */
    void answered(int more) {
        // The expected total grows by more on every call; for example two earlier steps and this
        // one give sent of 3, and the wait ends once answers reaches 3.
        final int expected = (sent += more);
        // Advances the clock 350 ms so the tab's delayed load is sent, as the method comment
        // states.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        Waits.until(() -> answers >= expected);
        // A further 100 ms lets main-thread work posted after the answer, such as list updates,
        // run before asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Reads the private binding field from BaseFragment by reflection; a missing field becomes an
     * AssertionError.
     */
    SearchListBaseBinding ui() {
        try {
            java.lang.reflect.Field field = BaseFragment.class.getDeclaredField("binding");
            field.setAccessible(true);
            return (SearchListBaseBinding) field.get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    Map<String, String> lastSent() {
        List<ApiServer.RecordedRequest> list = listRequests();
        // Fields of the newest list request; absent keys read as null, so a dropped parameter can
        // be asserted with assertNull.
        return list.get(list.size() - 1).fields;
    }

    List<String> acceptors() {
        List<String> names = new ArrayList<>();
        for (BillListModel bill : fragment.adapter.getItems()) {
            names.add(bill.getAcceptorName());
        }
        return names;
    }

    static void tap(View view) {
        // Moves the clock 600 ms before clicking, so each tap is spaced from the previous one. The
        // assert requires the view to have a click listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(view.performClick());
    }

    static View popupRoot() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        // The newest root window is the filter popup just opened.
        return windows.getRootView(names[names.length - 1]);
    }

    static View item(View root, int listId, int position) {
        // A short idle lets the popup's list lay out its rows before a child is taken. getChildAt
        // counts laid-out rows, not adapter positions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((RecyclerView) root.findViewById(listId)).getChildAt(position);
    }

    void enter(String keyword) {
        ui().searchInput.setText(keyword);
        // Only the ENTER key-down event is sent; it is what is expected to start the search,
        // counted as one answer.
        ui().searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        answered(1);
    }

    /** The tab lists the first page; scrolling to its end loads the next one; a row opens its detail. */
    @Test
    public void listsPagesAndOpensDetail() {
        // The first page is requested with pageNum 1 and yields 10 rows.
        assertEquals("1", lastSent().get("pageNum"));
        assertEquals(10, fragment.adapter.getItems().size());
        assertEquals("中国工商银行股份有限公司杭州分行", acceptors().get(0));

        RecyclerView list = ui().listView;
        list.smoothScrollToPosition(fragment.adapter.getItemCount() - 1);
        // Three seconds of looper time let the smooth scroll finish and reach the list's end
        // before the next page is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        answered(1);
        assertEquals("2", lastSent().get("pageNum"));
        // 16 rows means the second page appended 6 to the first 10.
        assertEquals(16, fragment.adapter.getItems().size());

        // Logs in again before the row tap, and the idle spaces the tap from the earlier scroll
        // work.
        TestLogin.login();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.getChildAt(0).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.dalrofen.www.app.ui.bill.BillDetailActivity", started.getComponent().getClassName());
        assertEquals("EQ2612170001", started.getStringExtra("id"));
    }

    /** ENTER searches the keyword; a search without match shows the empty view; the clear icon lists all again. */
    @Test
    public void keywordSearchEmptyAndClear() {
        enter("宁波");
        assertEquals("宁波", lastSent().get("keywordStr"));
        assertEquals(List.of("宁波银行股份有限公司", "中国银行股份有限公司宁波分行"), acceptors());

        enter("不存在的承兑人");
        assertEquals(MultipleStatusView.STATUS_EMPTY, ui().statusView.getViewStatus());

        TextView input = ui().searchInput;
        input.requestFocus();
        // The touch point is 2 px inside the right padding, near the right edge where the clear
        // icon is expected; the down and up events share one time.
        float x = input.getWidth() - input.getPaddingRight() - 2;
        long now = SystemClock.uptimeMillis();
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        answered(1);
        assertEquals("", input.getText().toString());
        // Clearing removes the keyword parameter from the request instead of sending it empty.
        assertNull(lastSent().get("keywordStr"));
        assertEquals(MultipleStatusView.STATUS_CONTENT, ui().statusView.getViewStatus());
        assertEquals(10, fragment.adapter.getItems().size());
    }

    /** The filter sends enquiry mode, several acceptor types and a money range in millions, and the list holds only matches. */
    @Test
    public void filterByModeAcceptorsAndMoney() {
        tap(ui().headerLayout);
        View popup = popupRoot();
        // The trailing labels name the option expected at each row index.
        item(popup, R.id.filter_list_five, 2).performClick();          // 一口价
        item(popup, R.id.filter_list_one, 0).performClick();           // 国股
        item(popup, R.id.filter_list_one, 1).performClick();           // 城商
        ((EditText) popup.findViewById(R.id.filter_remark_input)).setText("1");
        ((EditText) popup.findViewById(R.id.filter_phone_input)).setText("6");
        popup.findViewById(R.id.btn_left).performClick();
        answered(1);

        Map<String, String> fields = lastSent();
        assertEquals("2", fields.get("enquiryMode"));
        // Types 国股 and 城商 are sent as "1,2", joined by commas in the order they were chosen.
        assertEquals("1,2", fields.get("acceptorTypes"));
        // Money fields are typed in millions; "1" becomes 1000000 and "6" becomes 6000000.
        assertEquals("1000000", fields.get("draftMoneyMin"));
        assertEquals("6000000", fields.get("draftMoneyMax"));
        assertEquals(List.of("中国工商银行股份有限公司杭州分行", "招商银行股份有限公司上海分行", "交通银行股份有限公司温州分行"), acceptors());
        // The count view turning selected marks that a filter is active.
        assertTrue(ui().countView.isSelected());
    }

    /** Deselecting acceptor type 1 keeps type 12; an amount above 2147 million is sent whole. */
    @Test
    public void filterKeepsTwoDigitTypeAndLargeAmount() {
        // Adds an acceptor type with value 12 to the stored conditions and reopens the tab, so the
        // popup offers it as row 6.
        AppInit init = PreferenceUtils.getAppInit(RuntimeEnvironment.getApplication());
        SearchFilter twelve = new SearchFilter();
        twelve.setDesc("其他");
        twelve.setValue(12);
        init.getSearchCondition().getAcceptorTypesJo().add(twelve);
        PreferenceUtils.putObject(RuntimeEnvironment.getApplication(), "app_init", init);
        open();

        tap(ui().headerLayout);
        View popup = popupRoot();
        item(popup, R.id.filter_list_one, 0).performClick();           // 国股
        item(popup, R.id.filter_list_one, 6).performClick();           // 其他
        // A second tap on row 0 deselects type 1, and the assert then shows that only 12 remains,
        // not a value with "1" removed from inside it.
        item(popup, R.id.filter_list_one, 0).performClick();           // 国股 off
        ((EditText) popup.findViewById(R.id.filter_remark_input)).setText("3000");
        popup.findViewById(R.id.btn_left).performClick();
        answered(1);

        assertEquals("12", lastSent().get("acceptorTypes"));
        assertEquals("3000000000", lastSent().get("draftMoneyMin"));
    }

    /** A minimum above the maximum is refused with a toast and nothing is sent; reset then clears every choice. */
    @Test
    public void filterRefusesMinAboveMaxAndResets() {
        tap(ui().headerLayout);
        View popup = popupRoot();
        // Choosing the within-3-months option fills the day range 0 to 90; a typed minimum of 120
        // is then larger than 90.
        item(popup, R.id.filter_list_four, 1).performClick();          // 3个月以内 fills 0..90
        assertEquals("90", ((EditText) popup.findViewById(R.id.filter_name_input)).getText().toString());
        ((EditText) popup.findViewById(R.id.filter_address_input)).setText("120");
        popup.findViewById(R.id.btn_left).performClick();
        assertEquals("最小天数不能大于最大天数", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        // sent is unchanged by the refused filter, so an equal count proves the refusal sent no
        // list request.
        assertEquals(sent, listRequests().size() - base);

        // The right button resets the filter; the following choice of no flaws is the only
        // condition left.
        popup.findViewById(R.id.btn_right).performClick();
        item(popup, R.id.filter_list_six, 1).performClick();           // 无瑕疵
        popup.findViewById(R.id.btn_left).performClick();
        answered(1);
        Map<String, String> fields = lastSent();
        assertEquals("0", fields.get("flaw"));
        // Both day bounds absent shows reset cleared the earlier range.
        assertNull(fields.get("endDateMin"));
        assertNull(fields.get("endDateMax"));
        assertEquals(10, fragment.adapter.getItems().size());
    }

    /** A sort toggles descending then ascending; another sort replaces it; the default drops all sorts. */
    @Test
    public void sortBarTogglesOneOrderAtATime() {
        // The sort bar is a grid of order entries, with entry 0 as the default order.
        RecyclerView bar = ui().gridView;
        tap(bar.getChildAt(1));                                        // 票面金额
        answered(1);
        // The first tap on an order sends 2, and a second tap on the same order sends 1.
        assertEquals("2", lastSent().get("draftMoneySq"));
        assertEquals("江苏银行股份有限公司南京分行", acceptors().get(0));

        tap(bar.getChildAt(1));
        answered(1);
        assertEquals("1", lastSent().get("draftMoneySq"));
        assertEquals("杭州银行股份有限公司", acceptors().get(0));

        tap(bar.getChildAt(3));                                        // 到期日
        answered(1);
        // Choosing another order drops the previous order's parameter, so one order is sent at a
        // time.
        assertNull(lastSent().get("draftMoneySq"));
        assertEquals("2", lastSent().get("dueDateSq"));
        assertEquals("江苏银行股份有限公司南京分行", acceptors().get(0));

        tap(bar.getChildAt(0));
        answered(1);
        // The default entry sends no order parameter at all.
        assertFalse(lastSent().containsKey("dueDateSq"));
        assertEquals("中国工商银行股份有限公司杭州分行", acceptors().get(0));
    }

    /** Stored conditions without the amount sort offer the others, and they still sort. */
    @Test
    public void sortWithoutAmountEntry() {
        AppInit init = PreferenceUtils.getAppInit(RuntimeEnvironment.getApplication());
        // Without the amount order in the stored conditions the bar has one entry fewer, so the
        // due-date order moves from index 3 to index 2.
        init.getSearchCondition().setDraftMoneySq(null);
        PreferenceUtils.putObject(RuntimeEnvironment.getApplication(), "app_init", init);
        open();
        tap(ui().gridView.getChildAt(2));                               // 到期日
        answered(1);
        assertEquals("2", lastSent().get("dueDateSq"));
    }

    /** Choosing bidding in the filter disables the per-100k sort and moves its choice back to the default order. */
    @Test
    public void biddingFilterDisablesFeeSort() {
        RecyclerView bar = ui().gridView;
        // Entry 2 is the per-100k order while all entries are present.
        tap(bar.getChildAt(2));                                        // 每十万扣
        answered(1);
        assertEquals("2", lastSent().get("moneyPerKouSq"));

        tap(ui().headerLayout);
        View popup = popupRoot();
        item(popup, R.id.filter_list_five, 1).performClick();          // 竞价
        popup.findViewById(R.id.btn_left).performClick();
        answered(1);
        // An extra idle lets the sort bar rebind its entries after the filtered answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(bar.getChildAt(2).findViewById(R.id.order_title_view).isEnabled());
        assertEquals("1", lastSent().get("enquiryMode"));
        // Entry 2 disabled and entry 0 selected shows the order choice moved back to the default.
        assertTrue(bar.getChildAt(0).findViewById(R.id.order_title_view).isSelected());
    }
}
