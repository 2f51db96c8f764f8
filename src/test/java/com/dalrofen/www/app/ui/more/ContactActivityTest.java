/*
 * Checks the contact screen's three channels by tapping each row, which is the parent of its
 * label. The dialer gets an ACTION_DIAL tel: Intent, and online service falls back to a toast
 * because no QQ client is installed under Robolectric. The WeChat dialog copies the account name
 * and then launches the WeChat package.
 */
package com.dalrofen.www.app.ui.more;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dalrofen.www.app.ui.more.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    /** Phone opens the dialer; online service without QQ says so; WeChat copies the account name and starts WeChat. */
    @Test
    public void dialQqAndWeChat() {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The tap goes to the label's parent because the whole row, not the label text, carries
        // the click listener.
        click((View) withText(root, "客服电话").getParent());
        // Starts are recorded on the activity's shadow and popped oldest first, so each check
        // reads the start caused by the click just before it.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getData().toString());

        click((View) withText(root, "在线客服").getParent());
        assertEquals("您的手机暂未安装QQ客户端", ShadowToast.getTextOfLatestToast());

        click((View) withText(root, "微信客服").getParent());
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // btn_right is the dialog's confirm button. It both fills the clipboard and starts WeChat,
        // which the next two assertions check in that order.
        click(dialog.getContentView().findViewById(com.dalrofen.www.app.R.id.btn_right));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("星河财讯", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }
}
