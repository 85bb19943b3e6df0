/*
 * Options for SuperWebView.InitSetting; getWebParam returns a new instance on every call, so
 * callers may change it freely.
 */
package com.telvanix.zhjy.webview.superwebview;

/**
 * SuperWebView的参数
 */
public class SuperWebViewUtil {

    public static class WebParam {
        public boolean javaScriptEnabled = true;
        public String encoding = "UTF-8";
    }

    /** 默认参数 */
    public static WebParam getWebParam() {
        return new WebParam();
    }
}
