/*
 * Checks the news detail screen: rendered HTML content with a remote image, the share flow through
 * the server's share-content endpoint and a platform popup, and the toast-and-close path for a
 * deleted article. Each test opens the activity with a long "id" extra and waits on the content
 * view or on finishing, since the data loads asynchronously. shown searches every window the app
 * has open, so text in popups and in the top bar counts, not just the activity's own view tree.
 */
package com.dalrofen.www.app.ui.news;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.StandInApplication;
import com.dalrofen.www.app.Waits;
import com.dalrofen.www.app.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    static NewsDetailActivity open(long id) {
        // The id is put as a long extra, so the screen must read it with a long getter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    static String text(NewsDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view in any window of the app that shows the text, or null. */
    static View shown(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Each root name is one window, such as the activity's, a popup's or a dialog's. The first
        // window that has any match wins, and matching is by substring rather than exact text.
        for (String name : windows.getViewRootNames()) {
            ArrayList<View> found = new ArrayList<>();
            windows.getRootView(name).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    /** The detail shows the article's title, date, tab name and HTML content, with its picture loaded. */
    @Test
    public void detailShowsTitleTimeAndHtmlContent() {
        NewsDetailActivity activity = open(1001);
        // An empty content view means the detail request has not completed yet.
        Waits.until(() -> !text(activity, R.id.tv_content).isEmpty());
        assertTrue(shown("电子商业汇票系统业务量稳步增长") != null);
        assertTrue(shown("2026-12-16") != null);
        assertEquals("票据资讯", text(activity, R.id.tv_title));
        assertEquals("分享", text(activity, R.id.tv_right));

        TextView content = activity.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("以上内容仅供参考"));
        // The HTML image becomes one ImageSpan whose source is the server base URL plus the image
        // path.
        ImageSpan[] images = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertEquals(StandInApplication.server().baseUrl() + "img/news-1001-content.png", images[0].getSource());
        // The drawable gets a non-zero width only after the picture has loaded, so this wait
        // covers the image fetch.
        Waits.until(() -> images[0].getDrawable().getBounds().width() > 0);
    }

    /** Share asks the server for the article's share texts, offers three platforms, and a choice opens the share sheet. */
    @Test
    public void shareOpensTheShareSheet() {
        NewsDetailActivity activity = open(1002);
        Waits.until(() -> !text(activity, R.id.tv_content).isEmpty());
        activity.findViewById(R.id.layout_right).performClick();
        Waits.until(() -> shown("微信朋友圈") != null);
        assertTrue(shown("微信好友") != null && shown("QQ好友") != null);
        ApiServer.RecordedRequest asked = null;
        // The loop keeps the last matching request, so a repeated share request would be the one
        // checked.
        for (ApiServer.RecordedRequest r : StandInApplication.server().requests()) {
            if (r.path.endsWith("json/front/share/content")) {
                asked = r;
            }
        }
        // Type "2", the article id and platform "999" are the fields sent when the share texts are
        // fetched.
        assertEquals(Map.of("type", "2", "id", "1002", "platform", "999"), asked.fields);

        // Earlier starts are cleared so the next started activity is the chooser fired by the
        // platform tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((View) shown("微信朋友圈").getParent()).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("企业如何识别票据瑕疵", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Moments posts carry no text body: the link, then the picture.
        String base = StandInApplication.server().baseUrl();
        assertEquals(base + "page/news/1002\n" + base + "img/news-1002.png", send.getStringExtra(Intent.EXTRA_TEXT));
        // The platform popup closes after a choice, so its label is no longer found in any window.
        Waits.until(() -> shown("微信朋友圈") == null);
    }

    /** An article the server no longer has closes the detail with the server's message. */
    @Test
    public void removedArticleClosesTheDetail() {
        NewsDetailActivity activity = open(999);
        // For id 999 the server reports the article as gone, and the screen finishes and shows the
        // server's message as a toast.
        Waits.until(activity::isFinishing);
        assertEquals("资讯不存在或已删除", ShadowToast.getTextOfLatestToast());
    }
}
