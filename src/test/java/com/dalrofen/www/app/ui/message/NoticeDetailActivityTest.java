/*
 * Checks how notices reach their detail page: a tap on a notice row in the message list, and the
 * PageNavigator hpz links. The first test builds the detail activity from the exact Intent that
 * the list started, so the "id" extra flows from the list row through to the loaded page. Row and
 * text helpers are borrowed from MessageListActivityTest.
 */
package com.dalrofen.www.app.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.Waits;
import com.dalrofen.www.app.binding.BaseRefreshListBinding;
import com.dalrofen.www.app.util.PageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalrofen.www.app.ui.message.MessageListActivityTest.rows;
import static com.dalrofen.www.app.ui.message.MessageListActivityTest.settle;
import static com.dalrofen.www.app.ui.message.MessageListActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeDetailActivityTest {

    /** Signed out, a notice row opens the notice page: title, time and the HTML content as text. */
    @Test
    public void noticeRowOpensDetail() {
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // Clicking this view switches the list to its notices page, which
        // MessageListActivityTest.page then fetches at index 1.
        list.findViewById(R.id.msg_tab_subtitle).performClick();
        BaseRefreshListBinding notices = MessageListActivityTest.page(list, 1);
        // Rows arrive asynchronously from the server, so settle polls until at least one row is
        // bound before any row is touched.
        settle(() -> rows(notices).size() > 0);
        rows(notices).get(1).performClick();
        // getNextStartedActivity pops the oldest recorded start, so this is the Intent fired by
        // the row click.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("6003", intent.getStringExtra("id"));

        // The detail is built from the list's own Intent, so the page loads whatever id the row
        // put in, here 6003.
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        // The notice title only appears once the detail request completes; later assertions would
        // race it without this wait.
        Waits.until(() -> texts(root).contains("新增电子商业承兑汇票交易专区"));
        assertTrue(texts(root).contains("公告详情"));
        assertTrue(texts(root).contains("2026-12-08 10:30:00"));
        String content = "为满足企业商票流转需求，平台新增电子商业承兑汇票交易专区，可在票据筛选中选择“商票”查看。";
        assertTrue(texts(root).toString().contains(content));
        // No literal tag appears in the view text, so the HTML body is rendered rather than shown
        // as markup.
        assertFalse(texts(root).toString().contains("<p>"));
    }

    /** hpz:// links open the message centre, and a notice with the id after the "_". */
    @Test
    public void linksOpenMessagesAndNotice() {
        Activity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // Each navigate call records one started activity, which the assertion right after it
        // consumes in order.
        PageNavigator.navigate(activity, "hpz://app/list/message");
        assertEquals(MessageListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The id is the part after the "_", so "notice_6001" becomes the extra "6001".
        PageNavigator.navigate(activity, "hpz://app/detail/notice_6001");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("6001", intent.getStringExtra("id"));
    }
}
