/*
 * Shows the page named by the "url" intent extra in a WebView. The app's headers are sent only
 * when the page's host matches the API base URL. A loading overlay, a status view, pull-to-refresh
 * and a 30-second load timeout surround the page. Control runs from loadData to loadUrl, then
 * onPageStarted arms the timer, and either onPageFinished or the timer's handler clears the
 * loading state. A host-lookup error switches to the no-network view. Links the page navigates to
 * are intercepted and reloaded through loadData, and a UserInfo event rebuilds the headers and
 * reloads. When a sourcePage extra is present, closing or going back opens that page instead.
 */
package com.dalrofen.www.app.ui.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.binding.BaseWebBinding;
import com.dalrofen.www.app.http.ApiConfig;
import com.dalrofen.www.app.model.UserInfo;
import com.dalrofen.www.app.third.ptr.PtrDefaultHandler;
import com.dalrofen.www.app.third.ptr.PtrFrameLayout;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.ChannelUtil;
import com.dalrofen.www.app.util.PageNavigator;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.orhanobut.logger.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用WebView页面
 */
@Route(path = "/activity/web")
public class WebActivity extends BaseActivity<BaseWebBinding> {
    /**
     * Created on the first showLoading call and reused afterwards.
     */
    private AnimationDrawable loadingDrawable;
    /**
     * Rebuilt from scratch by initHeaders, so the token and session id match the latest stored
     * values.
     */
    private Map<String, String> headers;
    /**
     * 30 * 1000 = 30000 ms, counted from each onPageStarted until the timeout message fires.
     */
    private long timeoutMillis = 30 * 1000;
    /**
     * Non-null only while a load is being timed; cancelTimeout sets it back to null.
     */
    private Timer timer;
    /**
     * Replaced by shouldOverrideUrlLoading, so a pull-to-refresh reloads the last page navigated
     * to, not the first one.
     */
    private String url;
    private String sourcePage;

    /**
     * The Timer's task runs on a background thread and only sends a message. This Handler, created
     * with the activity on the main thread, does the view work there: it stops the load, hides
     * loading and shows no-network.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            binding.webView.stopLoading();
            hideLoadingState();
            binding.statusView.showNoNetwork();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void clickClose(View v) {
        if (StringUtils.isNotEmpty(sourcePage)) {
            PageNavigator.navigateFromSplash(sourcePage);
        }
        super.clickClose(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserInfo(UserInfo userInfo) {
        initHeaders();
        loadData();
    }

    @Override
    protected void initView() {
        super.initView();
        /**
         * 下拉刷新
         */
        binding.pullRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, binding.webView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        // 配置WebView
        initWebSettings();
        // Headers must exist before the first loadData, which reads them.
        initHeaders();
        binding.statusView.showLoading();
        loadData();
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    protected void loadData() {
        // The overlay is used only once content has been shown. The first load relies instead on
        // the status view's loading state set just below.
        if (binding.statusView.getViewStatus() == MultipleStatusView.STATUS_CONTENT) {
            showLoading();
        }
        clearTitle();
        if (StringUtils.isNotEmpty(url)) {
            // The app's headers (token, session id) go only to the app's own server.
            boolean ownServer = Uri.parse(ApiConfig.baseUrl).getHost().equalsIgnoreCase(Uri.parse(url).getHost());
            binding.webView.loadUrl(url, ownServer ? headers : Collections.<String, String>emptyMap());
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through web history first, then to sourcePage when it is set, and only
        // otherwise closes normally.
        binding.webView.stopLoading();
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else if (StringUtils.isNotEmpty(sourcePage)) {
            PageNavigator.navigateFromSplash(sourcePage);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so they are set for anything the base class
        // runs during creation, including the first loadData.
        sourcePage = getIntent().getStringExtra("sourcePage");
        url = getIntent().getStringExtra("url");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (binding.webView != null) {
            // The WebView is blanked, cleared, detached from its parent and only then destroyed.
            // The timeout is also cancelled so a pending timer cannot fire into a destroyed page.
            binding.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            binding.webView.clearHistory();
            ViewGroup parent = (ViewGroup) binding.webView.getParent();
            if (parent != null) {
                parent.removeView(binding.webView);
            }
            binding.webView.removeAllViews();
            binding.webView.destroy();
        }
        cancelTimeout();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.webView.onPause();
        // pauseTimers affects every WebView in the process, so onResume must call resumeTimers to
        // undo it.
        binding.webView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.webView.onResume();
        binding.webView.resumeTimers();
    }

    @Override
    protected void showLoading() {
        if (null == loadingDrawable) {
            // The cast requires the loading_web drawable to be an animation-list.
            loadingDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_web);
            binding.loadingImage.setImageDrawable(loadingDrawable);
        }
        try {
            // The start is posted to the view's queue so the animation begins after the drawable
            // is attached.
            binding.loadingImage.post(new Runnable() {
                @Override
                public void run() {
                    loadingDrawable.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.loadingImage.setVisibility(View.VISIBLE);
    }

    /**
     * Called both from onPageFinished and from the timeout handler. It stops the timer, shows
     * content, ends any pull-to-refresh and hides the overlay.
     */
    private void hideLoadingState() {
        cancelTimeout();
        binding.statusView.showContent();
        if (binding.pullRefresh.isRefreshing()) {
            binding.pullRefresh.refreshComplete();
        }
        if (loadingDrawable != null && loadingDrawable.isRunning()) {
            loadingDrawable.stop();
        }
        binding.loadingImage.setVisibility(View.GONE);
    }

    /**
     * Values are read from AppInfo at call time, so calling this again picks up changed login
     * data.
     */
    private void initHeaders() {
        headers = new HashMap<>();
        headers.put("remote", "true");
        headers.put("isAndroid", "true");
        headers.put("ver", AppInfo.getVersionName());
        headers.put("appChannel", ChannelUtil.getChannel(this));
        headers.put("token", AppInfo.getUserToken());
        headers.put("sessionId", AppInfo.getSessionId());
    }

    private void clearTitle() {
        binding.titleText.setText("");
    }

    /**
     * A cancelled Timer cannot schedule again, so it is dropped to null and onPageStarted creates
     * a fresh one.
     */
    private void cancelTimeout() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebSettings() {
        binding.webView.setFocusable(true);
        binding.webView.setFocusableInTouchMode(true);
        binding.webView.requestFocus();
        binding.webView.getSettings().setSupportZoom(true);
        binding.webView.getSettings().setDisplayZoomControls(false);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setDatabaseEnabled(true);
        binding.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.webView.getSettings().setUseWideViewPort(true); //支持内容重新布局
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setSavePassword(false);
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Render priority is set only below API 18.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            binding.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许HTTPS页面加载HTTP资源
            binding.webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // File access is switched off, including file-URL access to other origins where the API
        // supports it.
        binding.webView.getSettings().setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            binding.webView.getSettings().setAllowFileAccessFromFileURLs(false);
            binding.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        binding.webView.getSettings().setJavaScriptEnabled(true);//打开js开关
        // The JsApi object is exposed to page scripts under the name hpzJsApi.
        binding.webView.addJavascriptInterface(new JsApi(), "hpzJsApi");
        binding.webView.setWebViewClient(new WebClient());
        binding.webView.setWebChromeClient(new ChromeClient());
    }

    /**
     * 供内部H5调用的接口
     */
    class JsApi {

    }

    class WebClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时终止加载
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // 取消之前的超时定时器
            cancelTimeout();
            // 启动超时定时器
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    timeoutHandler.sendEmptyMessage(0);
                }
            };
            timer.schedule(timerTask, timeoutMillis);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // onReceivedError comes first for a failed load: its no-network view stays.
            boolean failed = binding.statusView.getViewStatus() == MultipleStatusView.STATUS_NO_NETWORK;
            hideLoadingState();
            if (failed) {
                binding.statusView.showNoNetwork();
            }
            binding.titleText.setText(view.getTitle());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only host-lookup failures switch to the no-network view; other error codes leave the
            // status view unchanged.
            if (errorCode == ERROR_HOST_LOOKUP) {
                binding.statusView.showNoNetwork();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            Logger.i("WebView is loading url --> " + url);
            if (url.startsWith("hpz://")) { // 自定义URL拦截
                PageNavigator.navigate(WebActivity.this, url);
            } else if (url.startsWith("javascript")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    binding.webView.evaluateJavascript(url, null);
                } else {
                    binding.webView.loadUrl(url);
                }
            } else {// 默认拦截判断
                // Storing the URL lets loadData apply the header rule again, e.g. a link to
                // another host loads without the token.
                WebActivity.this.url = url;
                loadData();
            }
            return true;
        }
    }

    class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
