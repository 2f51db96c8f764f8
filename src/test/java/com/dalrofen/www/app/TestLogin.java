package com.dalrofen.www.app;

import com.dalrofen.www.app.http.ApiConfig;
import com.dalrofen.www.app.model.UserInfo;
import com.dalrofen.www.app.util.AesCipher;
import com.dalrofen.www.app.util.AppHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Signs a seeded account in on the stand-in and stores it as the app's login does (AppHelper.saveLogin). */
public final class TestLogin {

    public static final String MOBILE = "13800138000";
    public static final String PASSWORD = "abc12345";

    private TestLogin() {
    }

    public static UserInfo login() {
        return login(MOBILE, PASSWORD);
    }

    public static UserInfo login(String mobile, String password) {
        JsonObject body = post("json/front/user/login", null, "mobile", mobile, "password", password);
        UserInfo user = new Gson().fromJson(body.get("data"), UserInfo.class);
        AppHelper.saveLogin(user, true);
        return user;
    }

    /**
     * Posts a form (name, value, name, value ...) to the stand-in, with the user's token when one is
     * given; send/code carries the "cipher" header as the app sends it (the mobile encrypted with ts).
     */
    public static JsonObject post(String path, String token, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        String mobile = null, ts = null;
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
            if (fields[i].equals("mobile")) {
                mobile = fields[i + 1];
            } else if (fields[i].equals("ts")) {
                ts = fields[i + 1];
            }
        }
        Request.Builder request = new Request.Builder().url(ApiConfig.baseUrl + path).post(form.build());
        if (token != null) {
            request.header("authorized", token);
        }
        if (path.endsWith("send/code")) {
            request.header("cipher", AesCipher.encrypt(mobile, ts));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
