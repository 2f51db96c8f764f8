package com.dalrofen.www.app;

import com.dalrofen.www.app.http.ApiConfig;
import com.dalrofen.www.app.model.UserInfo;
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
        Request request = new Request.Builder().url(ApiConfig.baseUrl + "json/front/user/login")
                .post(new FormBody.Builder().add("mobile", mobile).add("password", password).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
            UserInfo user = new Gson().fromJson(body.get("data"), UserInfo.class);
            AppHelper.saveLogin(user, true);
            return user;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
