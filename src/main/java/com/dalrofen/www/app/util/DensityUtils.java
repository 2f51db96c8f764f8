package com.dalrofen.www.app.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp to px; dipToPx, dp2px and dpToPx are one conversion under the names the callers use.
 */
public class DensityUtils {

    public static int dipToPx(Context context, int dip) {
        return dp2px(context, dip);
    }

    /**
     * Rounded to the nearest pixel, e.g. 7dp at density 3 gives 21; negative values stay negative.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Gap between cards in a list: 10dp.
     */
    public static int getItemSpacing(Context context) {
        return dp2px(context, 10.0F);
    }

    /**
     * Gap between plain list rows: 1dp.
     */
    public static int getDefaultSpacing(Context context) {
        return dp2px(context, 1.0F);
    }
}
