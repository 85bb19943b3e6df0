/*
 * Decodes a fixed set of HTML character entities by plain string replacement, without regex.
 */
package com.telvanix.zhjy.common.utils.pattern;

/**
 * html 转义处理
 */
public class HtmlRegexpUtil {

    /** 把转义过的 html（&lt;p&gt;）还原成真正的 html（<p>），&amp; 最后还原 */
    public static String geTrueHtml(String html) {
        // Because &amp; is replaced last, "&amp;lt;" becomes "&lt;" rather than "<".
        return html.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&apos;", "'")
                .replace("&nbsp;", " ")
                .replace("&amp;", "&");
    }
}
