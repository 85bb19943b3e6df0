/*
 * Converts dp values to pixels using the display density.
 */
package com.telvanix.zhjy.common.utils.resources;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtils {

    /** dp 转 px */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest: 7dp at density 1.5 is 10.5, plus 0.5
        // gives 11.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 滑动判定距离：dp 值换算成的 px */
    public static int getScreenMotion(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
