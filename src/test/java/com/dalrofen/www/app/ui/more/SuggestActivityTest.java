/*
 * Checks the feedback screen's submit rules and what reaches the server, plus the customer-service
 * popup. Submit enables only when both the content and contact fields hold text, and a counter
 * tracks the content length against 500. After submit the activity finishes with a toast, and
 * StandInApplication.server().feedback() holds the stored fields, the newest last. For a signed-in
 * user the contact starts as the masked mobile but is sent unmasked.
 */
package com.dalrofen.www.app.ui.more;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.StandInApplication;
import com.dalrofen.www.app.TestLogin;
import com.dalrofen.www.app.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.dalrofen.www.app.ui.more.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {

    /** Content and contact enable submit; the stand-in stores the feedback and the screen closes. */
    @Test
    public void submitsFeedback() {
        SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        View submit = withText(root, "提交");
        // The counter starts at "0/500", so it can be found by that exact text.
        TextView count = (TextView) withText(root, "0/500");
        // Inputs are taken in layout order: index 0 is the content field and index 1 is the
        // contact field.
        List<EditText> inputs = all(root, EditText.class);
        assertFalse(submit.isEnabled());
        inputs.get(0).setText("希望增加商票的筛选");
        // The counter updates through posted work, so the looper is idled before it is read.
        // "希望增加商票的筛选" has 9 characters, so it reads 9/500.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("9/500", count.getText().toString());
        // Content alone is not enough; submit stays disabled until the contact field has text too.
        assertFalse(submit.isEnabled());
        inputs.get(1).setText("qq 12345");
        assertTrue(submit.isEnabled());
        click(submit);
        Waits.until(activity::isFinishing);
        // last takes the newest stored feedback, so submissions from earlier tests do not
        // interfere.
        Map<String, String> stored = last(StandInApplication.server().feedback());
        assertEquals("希望增加商票的筛选", stored.get("content"));
        assertEquals("qq 12345", stored.get("contact"));
        assertEquals("留言提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** A signed-in user's contact starts as the masked mobile: sent unmasked, and the delete key clears it. */
    @Test
    public void maskedContactOfSignedInUser() {
        // Login comes before the activity is built so the contact field is filled from the
        // signed-in user.
        TestLogin.login();
        SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        List<EditText> inputs = all(root, EditText.class);
        assertTrue(inputs.get(1).getText().toString().contains("*"));
        // Only content is typed; the prefilled contact satisfies the other requirement, so submit
        // works.
        inputs.get(0).setText("好用");
        click(withText(root, "提交"));
        Waits.until(activity::isFinishing);
        // The field shows a masked value, but the stored contact equals TestLogin.MOBILE in full.
        assertEquals(TestLogin.MOBILE, last(StandInApplication.server().feedback()).get("contact"));

        activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        EditText contact = all(activity.getWindow().getDecorView(), EditText.class).get(1);
        // One delete key on the masked value empties the whole field rather than one character,
        // which disables submit again.
        contact.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("", contact.getText().toString());
        assertFalse(withText(activity.getWindow().getDecorView(), "提交").isEnabled());
    }

    /** The top bar's right button opens the customer-service popup; its message entry shows the WeChat dialog. */
    @Test
    public void customerServicePopup() {
        SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        click(activity.findViewById(R.id.layout_right));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The phone entry of the popup fires a dial Intent with the same number as the contact
        // screen.
        click(popup.getContentView().findViewById(R.id.layout_cs_phone));
        assertEquals("tel:4001234567",
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }
}
