/*
 * Maps a numeric level or audit status to drawable and color resources. The two loading methods
 * look up the id through the matching Res helper and resolve it against the context from AppInfo.
 */
package com.dalrofen.www.app.util;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dalrofen.www.app.R;

public class LevelResources {

    /***
     * 根据等级，返回相应的等级图标
     * @param level 等级
     * @return Drawable
     */
    public static Drawable getLevelDrawable(long level) {
        return ContextCompat.getDrawable(AppInfo.getContext(), getLevelIconRes(level));
    }

    /***
     * 获取等级的颜色
     * @param level 等级
     * @return int 颜色值
     */
    public static int getLevelColor(long level) {
        return ContextCompat.getColor(AppInfo.getContext(), getLevelColorRes(level));
    }

    /**
     * 获取状态icon
     */
    public static int getStatusIconRes(byte status) {
        // Only 2 and 3 have their own icons; every other byte, including 0 or a negative value,
        // gets the shared fallback icon.
        return status == 2 ? R.drawable.ic_audit_two
                : status == 3 ? R.drawable.ic_audit_three
                : R.drawable.ic_audit_other;
    }

    /**
     * 获取等级图标
     */
    public static int getLevelIconRes(long level) {
        // Level 2 is also the default, so 0, 5 or -1 get the same icon as 2. getLevelColorRes
        // below follows the same mapping.
        return level == 1 ? R.drawable.bg_level_one : level == 3 ? R.drawable.bg_level_three : R.drawable.bg_level_two;
    }

    /**
     * 获取等级的颜色资源
     *
     * @param level 等级
     * @return int 颜色资源id
     */
    public static int getLevelColorRes(long level) {
        return level == 1 ? R.color.textLevelOne : level == 3 ? R.color.textLevelThree : R.color.textLevelTwo;
    }

}
