/*
 * Checks the invite screen for a signed-in user. The code shown comes from the server once the
 * user is logged in, and tapping copy puts it on the clipboard. The face-to-face row shows a QR
 * popup. Share opens a platform list whose first entry fires a chooser carrying the invite link
 * with the code.
 */
package com.dalrofen.www.app.ui.more;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.TestLogin;
import com.dalrofen.www.app.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalrofen.www.app.ui.more.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    /** The signed-in user's code shows and copies; face to face shows the QR popup; share opens the share sheet. */
    @Test
    public void inviteCodeQrAndShare() {
        // Login must happen before the activity is built, since the screen reads the user when it
        // loads.
        TestLogin.login();
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The code has no fixed view id here, so every TextView is scanned until one shows it.
        Waits.until(() -> all(root, android.widget.TextView.class).stream()
                .anyMatch(v -> "ZM8K2Q".equals(v.getText().toString())));
        click(withText(root, "复制邀请码"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ZM8K2Q", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click((View) withText(root, "面对面邀请").getParent());
        PopupWindow qr = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(qr.isShowing());
        assertTrue(qr.getContentView().findViewById(R.id.item_image_view) != null);
        // The QR popup is dismissed so the share popup can be told apart from it by identity
        // below.
        qr.dismiss();

        click((View) withText(root, "分享给好友").getParent());
        // Waits until the latest popup is a different window, because the share popup opens
        // asynchronously after the click.
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != qr);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView platforms = share.getContentView().findViewById(R.id.share_recycler_view);
        // The platform list binds after the popup shows, so row 0 may not have a view holder at
        // once.
        Waits.until(() -> platforms.findViewHolderForAdapterPosition(0) != null);
        click(platforms.findViewHolderForAdapterPosition(0).itemView);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send Intent in EXTRA_INTENT, and the invite URL is read from
        // that inner Intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("page/invite?code=ZM8K2Q"));
    }
}
