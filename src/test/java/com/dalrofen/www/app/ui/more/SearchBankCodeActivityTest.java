/*
 * Checks bank-code search: the Enter key runs a query, scrolling to the end fetches the next page,
 * a row's copy button puts its code on the clipboard, and the clear icon empties the box and
 * restores the empty-search footer. Paging is driven by idling the main looper in 100 ms steps so
 * the smooth scroll and the load-more request can progress. Each phase depends on the one before
 * it, because the list must be filled before it can be scrolled, copied from or cleared.
 */
package com.dalrofen.www.app.ui.more;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.adapter.BaseBindingAdapter;
import com.dalrofen.www.app.Waits;
import com.dalrofen.www.app.widget.XEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.dalrofen.www.app.ui.more.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchBankCodeActivityTest {

    /** Enter searches, scrolling to the end loads the next page, a tap copies the code, the clear icon resets. */
    @Test
    public void searchesPagesCopiesAndClears() {
        SearchBankCodeActivity activity = Robolectric.buildActivity(SearchBankCodeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        XEditText input = root.findViewById(R.id.et_search);
        RecyclerView list = root.findViewById(R.id.ptr_content);
        input.requestFocus();
        input.setText("工商银行");
        // A key-down Enter on the focused field starts the search; typing the text alone sends no
        // query.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // 11 adapter items after the first page; load-more will add 2 more to reach 13.
        Waits.until(() -> list.getAdapter().getItemCount() == 11);

        list.smoothScrollToPosition(10);
        // Each poll advances the looper 100 ms, which moves the smooth scroll along until the end
        // is reached and the next page arrives.
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() == 13;
        });
        // The last page leaves the footer at its end message, and no further page is asked for.
        assertFalse(((BaseBindingAdapter<?, ?>) list.getAdapter()).canLoadMore());

        // Jumps back to the top and idles so row 0 has a bound view holder to tap.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        click(withText(first, "复制"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String code = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text matches the row's "行号：" label, so the row shows the same code that was
        // copied.
        assertEquals(View.VISIBLE, withText(first, "行号：" + code).getVisibility());

        input.requestFocus();
        // An ACTION_UP 2 px left of the right padding edge, halfway down, is the tap the test uses
        // to hit the clear icon. A lone UP event is enough here, since no DOWN is sent.
        float x = input.getWidth() - input.getPaddingRight() - 2;
        long now = SystemClock.uptimeMillis();
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, input.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // getTextEx is read rather than getText, and it is empty after the clear.
        assertEquals("", input.getTextEx());
        // After a clear the search footer is visible again and the status view is hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_search_footer).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.web_status).getVisibility());
    }
}
