package com.telvanix.zhjy.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 链接工具
 */
public class XXUrlUtil {

    /**
     * The character class repeats greedily, so trailing punctuation such as ")" or "," becomes
     * part of the link.
     */
    private static final Pattern LINK = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");

    /** 文本中的第一个链接，没有时返回"" */
    public static String getLink(String text) {
        // Null text becomes "", so the result is "" instead of an exception.
        Matcher m = LINK.matcher(StringUtil.toString(text));
        return m.find() ? m.group() : "";
    }
}
