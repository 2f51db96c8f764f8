/*
 * Part of the stand-in for the app's API server (see ApiServer). The answer envelope the app's
 * BaseResponse reads: {success, rsCd, rsMsg, redirType, timestamp, data}. Answers whose app class
 * extends BaseResponse carry their payload beside rsCd (top level), the others in "data".
 */
package com.dalrofen.www.app.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class Reply {

    /** Success. */
    static final int OK = 0;
    /** Not logged in / token unknown or expired (the app clears the user and opens login). */
    static final int NOT_LOGGED_IN = 1001;
    /** A field is missing or malformed. */
    static final int BAD_PARAM = 4000;
    /** Code wrong, used or expired. */
    static final int BAD_CODE = 4001;
    /** Mobile and password do not match. */
    static final int BAD_PASSWORD = 4002;
    /** The mobile has no account. */
    static final int NOT_REGISTERED = 4003;
    /** A record the request names does not exist. */
    static final int NOT_FOUND = 4004;
    /** The user may not do this. */
    static final int FORBIDDEN = 4030;
    /** Another organisation already has this name. */
    static final int DUPLICATE = 4090;
    /** The body was not a form post or multipart upload (e.g. an encrypted body). */
    static final int UNREADABLE_BODY = 4150;
    /** The licence could not be read. */
    static final int OCR_FAILED = 4220;
    /** A code was asked for again too soon. */
    static final int TOO_SOON = 4290;
    /** The record a detail screen shows is gone: the app closes that screen on this code. */
    static final int GONE_CLOSE = 10403;
    /** Unexpected failure inside the stand-in. */
    static final int SERVER_ERROR = 5000;

    final JsonObject body = new JsonObject();

    private Reply(boolean success, int rsCd, String rsMsg) {
        body.addProperty("success", success);
        body.addProperty("rsCd", rsCd);
        body.addProperty("rsMsg", rsMsg);
        body.addProperty("redirType", 0);
        body.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
    }

    static Reply ok() {
        return new Reply(true, OK, "操作成功");
    }

    static Reply ok(JsonElement data) {
        return ok().data(data);
    }

    static Reply ok(String message, JsonElement data) {
        Reply reply = new Reply(true, OK, message);
        return data == null ? reply : reply.data(data);
    }

    static Reply fail(int rsCd, String message) {
        return new Reply(false, rsCd, message);
    }

    static Reply notLoggedIn() {
        return fail(NOT_LOGGED_IN, "登录已失效，请重新登录");
    }

    Reply data(JsonElement data) {
        if (data != null) {
            body.add("data", data);
        }
        return this;
    }

    /** A payload beside rsCd, for answers the app parses into a BaseResponse subclass. */
    Reply top(String key, JsonElement value) {
        if (value != null) {
            body.add(key, value);
        }
        return this;
    }

    Reply top(String key, Number value) {
        return top(key, new JsonPrimitive(value));
    }

    /** 2 makes the app show rsMsg in a dialog instead of a toast. */
    Reply redirType(int redirType) {
        body.addProperty("redirType", redirType);
        return this;
    }

    boolean success() {
        return body.get("success").getAsBoolean();
    }

    int rsCd() {
        return body.get("rsCd").getAsInt();
    }
}
