package com.dalrofen.www.app.http;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each call through Logger when showLog is set: the request line on the way out, the status
 * and time on the way back, and a failure. Bodies are left alone (RequestManager logs the answer).
 */
public class HttpInterceptor implements Interceptor {

    private final String tag;
    private final boolean showLog;

    /**
     * @param tag log tag; null means "http"
     */
    public HttpInterceptor(String tag, boolean showLog) {
        this.tag = tag == null ? "http" : tag;
        this.showLog = showLog;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!showLog) {
            return chain.proceed(request);
        }
        Logger.t(tag).i("%s", "--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Logger.t(tag).e("%s", "<-- HTTP FAILED " + request.url() + ": " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        Logger.t(tag).i("%s", "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        return response;
    }
}
