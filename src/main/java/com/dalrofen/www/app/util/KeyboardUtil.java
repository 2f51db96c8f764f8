/*
 * Hides and shows the soft keyboard through the system InputMethodManager. hideKeyboard hides
 * first and then clears the view's focus. showSoftInput needs no view argument, since it targets
 * whatever view the activity currently has focused.
 */
package com.dalrofen.www.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    /**
     * Hides the soft keyboard opened for view and takes the focus off it.
     */
    public static void hideKeyboard(Activity activity, View view) {
        // A null view has no window token to hide against, so nothing is done and focus is left as
        // it was.
        if (view == null) {
            return;
        }
        hideSoftInput(activity, view);
        view.clearFocus();
    }

    /**
     * Hiding works through the view's window token; a missing manager or a null view makes this a
     * no-op.
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the soft keyboard for the activity's focused view.
     */
    public static void showSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
