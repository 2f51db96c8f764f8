/*
 * ACRA report sender that flattens a crash report into a string map and sends it to the
 * json/front/errorlog endpoint through RequestManager. Fixed keys are filled in first. The loop
 * then copies seven report fields under new names, and every other field in the report is left
 * out.
 */
package com.dalrofen.www.app.crash;

import android.content.Context;

import com.dalrofen.www.app.http.RequestManager;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.ChannelUtil;

import java.util.HashMap;
import java.util.Map;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;

/**
 * 自定义自动捕获异常上报实现
 */

public class ErrorReportSender implements ReportSender {

    @Override
    public void send(Context context, CrashReportData errorContent) {
        Map<String, String> params = new HashMap<>();
        // -1 means no user id is known
        if (AppInfo.getUserId() != -1L) {
            params.put("userId", String.valueOf(AppInfo.getUserId()));
        }
        params.put("source", ChannelUtil.getChannel(context));
        // The same platform value is sent with every report.
        params.put("platform", "app-android");
        params.put("deviceId", AppInfo.getDeviceId());
        params.put("packageName", context.getPackageName());
        // Keys are unique in the report map, so each target name is written at most once. Example:
        // a report holding STACK_TRACE, PHONE_MODEL and LOGCAT adds stackTrace and model, and
        // LOGCAT is dropped.
        for (Map.Entry<ReportField, String> entry : errorContent.entrySet()) {
            String key = entry.getKey().name();
            // Comparing enum names gives the same result as comparing the ReportField constants
            // themselves.
            if (key.equals(ReportField.ANDROID_VERSION.name())) {
                params.put("systemVersion", entry.getValue());
            } else if (key.equals(ReportField.APP_VERSION_CODE.name())) {
                params.put("versionCode", entry.getValue());
            } else if (key.equals(ReportField.APP_VERSION_NAME.name())) {
                params.put("versionName", entry.getValue());
            } else if (key.equals(ReportField.PHONE_MODEL.name())) {
                params.put("model", entry.getValue());
            } else if (key.equals(ReportField.BRAND.name())) {
                params.put("brand", entry.getValue());
            } else if (key.equals(ReportField.PRODUCT.name())) {
                params.put("product", entry.getValue());
            } else if (key.equals(ReportField.STACK_TRACE.name())) {
                params.put("stackTrace", entry.getValue());
            }
        }

        RequestManager.Builder builder = new RequestManager.Builder();
        builder.url("json/front/errorlog");
        builder.params(params);
        // The request is built and started inside send, with null passed to execute.
        builder.build().execute(null);
    }

}
