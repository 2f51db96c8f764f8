/*
 * Sends the app's HTTP requests through one lazily created RequestManager. A Builder gathers url,
 * params, tag and response class, and build() stores it on the shared instance and creates
 * Retrofit on first use. post, get and upload then add common headers, create an ApiService call
 * in the shared call field, register it under its tag and hand it to enqueue. enqueue reports
 * offline and transport failures as BaseResponse codes 2 or 1, and it passes a 200 body through
 * dispatchResponse to the ResponseHandler. Downloads skip this path and report through
 * FileDownloadCallback.
 */
package com.dalrofen.www.app.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.text.TaskCallback;
import com.dalrofen.www.app.util.AesCipher;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.ChannelUtil;
import com.dalrofen.www.app.util.FileUtils;
import com.dalrofen.www.app.util.KeyStoreHelper;
import com.dalrofen.www.app.util.NetworkUtil;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Singleton over one OkHttpClient and one Retrofit. The current Builder lives on the shared
 * instance, so build() and the following post/get/upload must run together and never interleave
 * between requests.
 */
public class RequestManager {
    /**
     * Assigned by the private constructor, which runs once, and passed to Retrofit in
     * initRetrofit, so every request shares its timeouts, interceptor and cookie jar.
     */
    private static OkHttpClient client;

    /**
     * Tagged calls keyed as tag.toString() + url, so cancel can match by tag prefix.
     */
    private static final Map<String, Call> activeCalls = new HashMap<>();
    /**
     * Media type of the encrypted body that post sends.
     */
    private static MediaType textType = MediaType.parse("text/plain;charset=utf-8");

    /**
     * Request currently described; each build() replaces it and post, get and upload read it, so
     * it belongs to whichever build() ran last.
     */
    private Builder builder;
    private Retrofit retrofit;
    /**
     * Last call created; enqueue reads this field rather than a parameter, so it must be assigned
     * just before enqueue runs.
     */
    private Call<ResponseBody> call;

    private RequestManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 30-second timeouts
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        // 定义拦截器
        HttpInterceptor interceptor = new HttpInterceptor(null, true);
        builder.addInterceptor(interceptor);
        // Cookies are stored in and read from the WebView CookieManager, so WebView pages and this
        // client share them.
        builder.cookieJar(new WebViewCookieJar());
        client = builder.build();
    }

    /**
     * The JVM initializes this holder on the first getInstance(), so the constructor runs once,
     * lazily, with thread safety from class initialization.
     */
    private static class InstanceHolder {
        private static final RequestManager instance = new RequestManager();
    }

    private static RequestManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Built only on the first call; later changes to ApiConfig.baseUrl have no effect. Answers
     * reach the handlers on the main thread.
     */
    private void initRetrofit() {
        if (retrofit == null) {
            // Posting callbacks to the main looper also suits ResponseHandler, because
            // MutableLiveData.setValue must be called on the main thread.
            retrofit = new Retrofit.Builder().baseUrl(ApiConfig.baseUrl).client(client).callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        }
    }

    public void post(ResponseHandler handler) {
        post(handler, null);
    }

    /**
     * The given headers map is changed in place: the six common headers are added and overwrite
     * any caller values under the same names.
     */
    public void post(ResponseHandler handler, Map<String, String> headers) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("app-dckey", KeyStoreHelper.getRemoteKey());
        headers.put("Session-UUID", AppInfo.getSessionId());
        headers.put("platform", "app-android");
        headers.put("version", AppInfo.getVersionName());
        headers.put("appstore", ChannelUtil.getChannel(AppInfo.getContext()));
        headers.put("authorized", AppInfo.getUserToken());

        Builder b = this.builder;
        // Empty params, or a missing key below, fall through to a plain form post of b.params.
        if (b.params != null && !b.params.isEmpty()) {
            // send the params as an encrypted JSON body when all keys are available
            if (!StringUtils.isEmpty(KeyStoreHelper.getPlainKey()) && !StringUtils.isEmpty(KeyStoreHelper.getLocalKey()) && !StringUtils.isEmpty(KeyStoreHelper.getRemoteKey())) {
                try {
                    String json = toJsonString(b.params);
                    Logger.json(json);
                    String content = AesCipher.encrypt(json, KeyStoreHelper.getPlainKey());
                    call = retrofit.create(ApiService.class).postBody(headers, b.url, RequestBody.create(textType, content));
                } catch (Exception e) {
                    e.printStackTrace();
                    call = retrofit.create(ApiService.class).postForm(headers, b.url, b.params);
                }
            } else {
                call = retrofit.create(ApiService.class).postForm(headers, b.url, b.params);
            }
        } else {
            call = retrofit.create(ApiService.class).postForm(headers, b.url, b.params);
        }
        // Registered before enqueue so cancel(tag) can already reach the call while it is in
        // flight.
        registerCall(b, call);
        enqueue(b, handler);
    }

    /**
     * Posts the current Builder like post(handler); handler may be null when the answer is not
     * used.
     */
    public void execute(ResponseHandler handler) {
        post(handler);
    }

    private void setBuilder(Builder builder) {
        this.builder = builder;
    }


    public void get(ResponseHandler handler) {
        get(handler, null);
    }

    /**
     * Adds the same headers as post, except that appstore is sent as an empty value.
     */
    public void get(ResponseHandler handler, Map<String, String> headers) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("app-dckey", KeyStoreHelper.getRemoteKey());
        headers.put("Session-UUID", AppInfo.getSessionId());
        headers.put("platform", "app-android");
        headers.put("version", AppInfo.getVersionName());
        headers.put("appstore", "");
        headers.put("authorized", AppInfo.getUserToken());
        Builder b = builder;
        if (!b.params.isEmpty()) {
            // append the params to the url as a query string
            String params = "";
            for (Map.Entry<String, String> entry : b.params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Pairs are joined in HashMap iteration order and are not encoded here; for params
                // a=1 and b=2 the loop builds a=1, then a=1&b=2.
                params = StringUtils.join(params, StringUtils.join(params.equals("") ? "" : "&", key, "=", value));
            }
            // Rewrites the Builder's url itself, so the registration key, removeCall's match and
            // the handler's requestPath all carry the query; for example, user/list becomes
            // user/list?a=1&b=2.
            b.url(StringUtils.join(b.url, "?", params));
        }

        call = retrofit.create(ApiService.class).get(headers, b.url);
        registerCall(b, call);
        enqueue(b, handler);
    }


    /**
     * Builds the same six headers as post in a fresh map; only upload uses it.
     */
    private Map buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("app-dckey", KeyStoreHelper.getRemoteKey());
        headers.put("Session-UUID", AppInfo.getSessionId());
        headers.put("platform", "app-android");
        headers.put("version", AppInfo.getVersionName());
        headers.put("appstore", ChannelUtil.getChannel(AppInfo.getContext()));
        headers.put("authorized", AppInfo.getUserToken());
        return headers;
    }


    /**
     * Not registered in activeCalls and not checked for network. A url without '/' or a file that
     * cannot be created ends here, with no callback.
     */
    public void download(String url, String localPath, String fileName, TaskCallback callback) {
        if (!url.contains("/")) {
            return;
        }
        File file = new File(localPath + File.separator + fileName);
        if (FileUtils.createFileIfAbsent(file)) {
            call = retrofit.create(ApiService.class).download(url);
            call.enqueue(new FileDownloadCallback(file, callback));
        }
    }

    /**
     * Posts the files to the current Builder's url and ignores its params; an empty file list
     * returns without calling handler.
     */
    public void upload(ResponseHandler handler, List<File> fileList) {
        if (StringUtils.isEmpty(fileList)) {
            return;
        }
        Map headers = buildHeaders();
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : fileList) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
            parts.add(part);
        }
        Map<String, RequestBody> bodyMap = new HashMap<>();
        // Extra text field folder: test on debuggable builds, org otherwise.
        bodyMap.put("folder", RequestBody.create(MediaType.parse("text/plain"), AppInfo.isDebuggable() ? "test" : "org"));
        call = retrofit.create(ApiService.class).upload(headers, builder.url, parts, bodyMap);
        registerCall(builder, call);
        enqueue(builder, handler);
    }

    /**
     * With complex map keys enabled, Gson turns {a=1} into {"a":"1"}; null or empty params give an
     * empty string.
     */
    private String toJsonString(Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            return new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params);
        }
        return "";
    }

    private void enqueue(final Builder builder, final ResponseHandler handler) {
        // Offline: nothing is sent, and handler gets code 2 at once, the same code as a connection
        // failure below.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.show(R.string.network_unavailable);
            if (handler != null) {
                handler.handleResponse(new BaseResponse(2), builder.url);
            }
            return;
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (handler != null) {
                    // Connection, socket and timeout errors map to code 2, as when offline; any
                    // other failure, such as a cancelled call, maps to code 1.
                    if (t instanceof ConnectException || t instanceof SocketException || t instanceof SocketTimeoutException) {
                        handler.handleResponse(new BaseResponse(2), builder.url);
                    } else {
                        handler.handleResponse(new BaseResponse(1), builder.url);
                    }
                }
                // removeCall matches by url substring, so it drops the first key that contains
                // this url, normally this call's tag plus url.
                if (builder.tag != null) {
                    removeCall(builder.url);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 is parsed; any other code, 201 or 404 alike, logs the error body
                // and reports code 1.
                if (200 == response.code()) {
                    try {
                        // The body can be read only once; if reading fails, the error is logged
                        // and handler is not called.
                        String rspStr = response.body().string();
                        Logger.d(rspStr);
                        dispatchResponse(builder.url, rspStr, builder.responseClass, builder.responseType, handler);
                    } catch (IOException | IllegalStateException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Logger.d(response.errorBody().string());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (handler != null) {
                        handler.handleResponse(new BaseResponse(1), builder.url);
                    }
                }
                if (builder.tag != null) {
                    removeCall(builder.url);
                }
            }
        });
    }

    /**
     * Untagged calls are not tracked, so cancel cannot reach them.
     */
    private synchronized void registerCall(Builder builder, Call call) {
        if (builder.tag == null) {
            return;
        }
        synchronized (activeCalls) {
            String key = builder.tag.toString() + builder.url;
            activeCalls.put(key, call);
        }
    }

    /**
     * Cancels every registered call whose key starts with tag.toString(); for example, tag Home
     * cancels Homeuser/info and Homeuser/list.
     */
    public synchronized void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        // Keys are collected and removed after the loop, because removing from the map while
        // iterating its key set would throw ConcurrentModificationException.
        List<String> cancelled = new ArrayList<>();
        synchronized (activeCalls) {
            Iterator<String> iterator = activeCalls.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.startsWith(tag.toString())) {
                    activeCalls.get(key).cancel();
                    cancelled.add(key);
                }
            }
        }
        for (String key : cancelled) {
            removeCall(key);
        }
    }

    /**
     * Removes the first key that contains url, or url itself if none does; cancel passes full
     * keys, which match themselves.
     */
    public synchronized void removeCall(String url) {
        synchronized (activeCalls) {
            String callKey = url;
            Iterator<String> iterator = activeCalls.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.contains(url)) {
                    callKey = key;
                    break;
                }
            }
            activeCalls.remove(callKey);
        }
    }

    /**
     * With no handler the body is dropped; Builder sets responseType to 2 and nothing shown
     * changes it, so the parse branch is the one taken.
     */
    private void dispatchResponse(String requestPath, String rspStr, Class clazz, int responseType, ResponseHandler handler) {
        if (handler == null) {
            return;
        }
        BaseResponse result;
        // only type 2 responses are parsed and dispatched
        switch (responseType) {
            case 1:
                break;
            case 2:
                // A responseClass that extends BaseResponse is parsed as itself; any other class,
                // say User, is parsed as BaseResponse<User> through JsonParser.parseResponse.
                if (BaseResponse.class.isAssignableFrom(clazz)) {
                    result = (BaseResponse) JsonParser.fromJson(rspStr, clazz);
                } else {
                    result = JsonParser.parseResponse(rspStr, clazz);
                }
                handler.handleResponse(result, requestPath);
                break;
        }
    }


    /**
     * Collects one request, starting with an empty params map and responseType 2.
     */
    public static final class Builder {
        private String url;
        private Map<String, String> params;
        private Class responseClass;
        private int responseType;
        private Object tag;

        public Builder() {
            params = new HashMap<>();
            responseType = 2;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder param(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * Replaces the map by reference, so later param() calls write into the caller's map.
         */
        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public <T> Builder responseClass(Class<T> clazz) {
            responseClass = clazz;
            return this;
        }

        /**
         * Returns the shared manager with this Builder as its current request; call post, get,
         * execute or upload on it right away, before another build() replaces it.
         */
        public RequestManager build() {
            RequestManager manager = RequestManager.getInstance();
            manager.initRetrofit();
            manager.setBuilder(this);
            return manager;
        }

    }

}
