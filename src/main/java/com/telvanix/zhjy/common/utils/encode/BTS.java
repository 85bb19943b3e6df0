/*
 * Converts text to Base64 over its UTF-8 bytes, so non-ASCII characters survive encoding.
 */
package com.telvanix.zhjy.common.utils.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * SOAP 头 ValidInfo 的编码：UTF-8 字节的 Base64
 */
public class BTS {

    public static String encodeBTS(String str) {
        // NO_WRAP drops the line breaks that default Base64 output would insert.
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
