/*
 * Returns the app's version name by delegating to AppUtil.getVersionName.
 */
package com.telvanix.zhjy.common.utils;

import android.content.Context;

/**
 * 包信息工具
 */
public class XXPackageUtil {

    /** 版本名称，如 1.3.5 */
    public static String getPackageVersion(Context context) {
        return AppUtil.getVersionName(context);
    }
}
