/*
 * Checks the help screen: tabs built from server data in a ViewPager, each page a RecyclerView of
 * questions that open accordion-style. The pager adapter is set only after the data arrives, so
 * the test waits for it and then idles the looper so the first page's list is laid out. A tap on a
 * header shows that question's answer and hides any other open one.
 */
package com.dalrofen.www.app.ui.more;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dalrofen.www.app.ui.more.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /** The tabs come from the stand-in; a tap on a question opens its answer and closes the one open before. */
    @Test
    public void tabsOfQuestionsExpandOnTap() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The ViewPager is found by type because the test reads it before any tab content exists.
        ViewPager pager = all(root, ViewPager.class).get(0);
        Waits.until(() -> pager.getAdapter() != null);
        assertEquals(View.VISIBLE, withText(root, "交易规则").getVisibility());
        // Idling lets the pager create and lay out its first page, so its RecyclerView and view
        // holders exist.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView questions = all(pager.getChildAt(0), RecyclerView.class).get(0);
        // 新手入门 holds the questions of its child tabs 注册登录 and 企业认证, plus the footer row.
        assertEquals(5, questions.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // relies on the first two rows being visible.
        View first = questions.findViewHolderForAdapterPosition(0).itemView;
        View second = questions.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("如何注册账号？", text(first, R.id.tv_name));
        assertEquals(View.GONE, first.findViewById(R.id.tv_content).getVisibility());
        click(first.findViewById(R.id.layout_help_header));
        // The holder is fetched again after the click because the adapter may rebind or swap the
        // row, which would leave the old reference stale.
        first = questions.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_content).getVisibility());
        assertTrue(text(first, R.id.tv_content).startsWith("在登录页点击“注册”"));
        // The arrow's selected state tracks whether the answer is open.
        assertTrue(first.findViewById(R.id.iv_arrow).isSelected());

        click(questions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_help_header));
        // Opening row 1 closes row 0, so at most one answer is open at a time.
        assertEquals(View.GONE, questions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content).getVisibility());
        assertEquals(View.VISIBLE, questions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content).getVisibility());
    }
}
