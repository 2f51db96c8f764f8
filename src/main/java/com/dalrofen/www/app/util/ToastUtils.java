/*
 * Shows text as a centred toast with 15sp text, using the long duration for messages longer than
 * ten characters. Every show goes through showInternal, which cancels and drops the previous toast
 * first while cancelBeforeShow is true, so a fresh Toast is built for each message.
 */
package com.dalrofen.www.app.util;

import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Current toast; cancel() sets it to null so the next show builds a new one.
     */
    private static Toast toast;

    private static boolean cancelBeforeShow = true;


    private static void showInternal(final CharSequence message, final int duration) {
        if (cancelBeforeShow) {
            cancel();
        }
        if (toast == null) {
            // Text size and centre gravity are set only when a toast is built; the reuse branch
            // keeps those settings.
            toast = Toast.makeText(AppInfo.getContext(), message, duration);
            TextView textView = toast.getView().findViewById(android.R.id.message);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(message);
            toast.setDuration(duration);
        }
        toast.show();
    }

    public static void show(@StringRes int message) {
        show(AppInfo.getContext().getResources().getText(message).toString());
    }

    public static void show(CharSequence message) {
        if (StringUtils.isNotEmpty(message)) {
            // Null or empty messages are ignored; e.g. an 11-character message shows for the long
            // duration.
            showInternal(message,  message.length() > 10 ? Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
        }
    }
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }


}
