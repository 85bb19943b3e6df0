/*
 * Null-tolerant conversions from any object to String and to numbers, with each parse falling back
 * to a caller default.
 */
package com.telvanix.zhjy.common.utils;

/**
 * 字符串转换工具
 */
public class StringUtil {

    /** null 转为 "" */
    public static String toString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    public static boolean isEmpty(String str) {
        // Only null and "" count as empty; "  " is not.
        return str == null || str.length() == 0;
    }

    /** 转换失败时返回 defValue */
    public static int toInt(Object obj, int defValue) {
        try {
            // Trimming first lets " 12 " parse to 12, while "12.5", "" or null all give defValue.
            return Integer.parseInt(toString(obj).trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static double toDouble(Object obj, double defValue) {
        try {
            // Double.parseDouble also accepts forms like "1e3" and "NaN", so those do not fall
            // back to defValue.
            return Double.parseDouble(toString(obj).trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static float toFloat(Object obj, float defValue) {
        try {
            return Float.parseFloat(toString(obj).trim());
        } catch (Exception e) {
            return defValue;
        }
    }
}
