package com.dalrofen.www.app.http;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Bridges OkHttp to the process-wide WebView CookieManager, so HTTP calls and WebView pages share
 * the same cookies.
 */
public class WebViewCookieJar implements CookieJar {

    private CookieManager cookieManager = CookieManager.getInstance();

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        String urlString = url.toString();

        for (Cookie cookie : cookies) {
            cookieManager.setCookie(urlString, cookie.toString());
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        String urlString = url.toString();
        String cookiesString = cookieManager.getCookie(urlString);
        if (cookiesString != null && !cookiesString.isEmpty()) {
            //可以接收到url对应的Cookie，转换为List<Cookie> 并返回
            String[] cookieHeaders = cookiesString.split(";");
            // getCookie returns "a=1; b=2", so each ";" piece is parsed as one cookie scoped to
            // this url; a piece that is no cookie (no "=" or no name) is left out.
            List<Cookie> cookies = new ArrayList<>(cookieHeaders.length);
            for (String header : cookieHeaders) {
                Cookie cookie = Cookie.parse(url, header);
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
            return cookies;
        }
        return Collections.emptyList();
    }
}
