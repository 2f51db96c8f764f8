/*
 * Checks WebActivity and the request layer beside it. Robolectric's WebView loads nothing, so the
 * tests read what the activity asked it to load from ShadowWebView. They also call the
 * WebViewClient's callbacks by hand to play page events. post sends a request through
 * RequestManager and waits for its handler; one test points it at a local HttpServer that answers
 * 204 with no body.
 */
package com.dalrofen.www.app.ui.web;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.StandInApplication;
import com.dalrofen.www.app.TestLogin;
import com.dalrofen.www.app.Waits;
import com.dalrofen.www.app.http.RequestManager;
import com.dalrofen.www.app.http.ResponseHandler;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.UserInfo;
import com.dalrofen.www.app.ui.more.HelpActivity;
import com.dalrofen.www.app.widget.MultipleStatusView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Starts the screen with the page to show in the "url" extra.
     */
    static WebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** The page loads with the code's headers, shows its title, routes hpz:// natively and reloads other links in place, without the headers on another site. */
    @Test
    public void loadsWithHeadersRoutesLinksAndShowsTitle() {
        UserInfo user = TestLogin.login();
        String about = StandInApplication.server().baseUrl() + "page/about";
        WebActivity activity = open(about);
        WebView web = activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(about, shadow.getLastLoadedUrl());
        // These are the headers passed with the first load: remote, isAndroid and the logged-in
        // user's token.
        Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
        assertEquals("true", headers.get("remote"));
        assertEquals("true", headers.get("isAndroid"));
        assertEquals(user.getToken(), headers.get("token"));

        // The url is pushed to the shadow's history before onPageFinished is called by hand. The
        // title then shown must equal web.getTitle().
        shadow.pushEntryToHistory(about);
        shadow.getWebViewClient().onPageFinished(web, about);
        assertEquals(web.getTitle(), ((android.widget.TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(MultipleStatusView.STATUS_CONTENT, ((MultipleStatusView) activity.findViewById(R.id.web_status)).getViewStatus());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_loading).getVisibility());

        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "hpz://app/page/help");
        assertEquals(HelpActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        String witness = StandInApplication.server().baseUrl() + "page/witness";
        // A link on the server's base url reloads in place and keeps the token header. The other
        // host below loads without it.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, witness);
        assertEquals(witness, shadow.getLastLoadedUrl());
        assertEquals(user.getToken(), shadow.getLastAdditionalHttpHeaders().get("token"));
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://www.site.example/news");
        assertEquals("https://www.site.example/news", shadow.getLastLoadedUrl());
        assertNull(shadow.getLastAdditionalHttpHeaders().get("token"));
    }

    static BaseResponse post(String url) {
        // A one-element array lets the anonymous handler hand its response out, since a captured
        // local must be effectively final.
        BaseResponse[] got = new BaseResponse[1];
        new RequestManager.Builder().url(url).responseClass(BaseResponse.class).build().post(new ResponseHandler() {
            @Override
            public void handleResponse(BaseResponse response, String requestPath) {
                got[0] = response;
            }
        });
        // Polls until the handler has run; a request that never calls it fails the wait.
        Waits.until(() -> got[0] != null);
        return got[0];
    }

    /** A piece of the pages' cookies that is no cookie (no "=") does not stop the app's calls. */
    @Test
    public void callsGoOutBesideAPieceThatIsNoCookie() {
        String base = StandInApplication.server().baseUrl();
        // The cookie string set for the base url has no "=", and the call must still succeed.
        CookieManager.getInstance().setCookie(base, "flag");
        assertTrue(post("json/front/app/version").isSuccess());
    }

    /** A 204 answer, which has no body, reaches the handler as a failure (status 1). */
    @Test
    public void answerWithoutBodyReachesHandler() throws IOException {
        // Port 0 lets the system pick a free port, which is read back from getAddress. A backlog
        // of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
            assertEquals(1, post(url).getStatus());
        } finally {
            // Stopped in finally so a failed assert does not leave the port bound.
            server.stop(0);
        }
    }

    /** Pulling the page down loads it again; a failed load shows the status view's no-network state, also once the page finishes. */
    @Test
    public void pullToRefreshAndErrorStatus() {
        String about = StandInApplication.server().baseUrl() + "page/about";
        WebActivity activity = open(about);
        WebView web = activity.findViewById(R.id.web_view);
        // Loading about:blank first makes the later check meaningful: the last url is the page
        // again only if the pull reloaded it.
        web.loadUrl("about:blank");
        View pull = activity.findViewById(R.id.ptr_content);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // There are 25 moves, from y 80 to 800 in steps of 30, dragging the content 750 pixels
        // below the press at 50.
        for (int y = 80; y <= 800; y += 30) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 800, 0));
        // The header's scroller reads the clock: let its time pass before running it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(about, shadowOf(web).getLastLoadedUrl());

        // Plays a failed load of the page with error code -2.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", about);
        assertEquals(MultipleStatusView.STATUS_NO_NETWORK, ((MultipleStatusView) activity.findViewById(R.id.web_status)).getViewStatus());
        // onPageFinished after the error must not switch the status back to content.
        shadowOf(web).getWebViewClient().onPageFinished(web, about);
        assertEquals(MultipleStatusView.STATUS_NO_NETWORK, ((MultipleStatusView) activity.findViewById(R.id.web_status)).getViewStatus());
    }
}
