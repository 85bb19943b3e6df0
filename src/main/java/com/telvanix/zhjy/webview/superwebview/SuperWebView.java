/*
 * WebView for HTML fragments. InitSetting applies the JavaScript and text encoding options from a
 * WebParam, turns on wide viewport with overview mode and keeps link loads inside the view;
 * replaceTag wraps a fragment in a page whose viewport and styles fit it to the screen width.
 */
package com.telvanix.zhjy.webview.superwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示html内容的WebView(协议, 分享页面)
 */
public class SuperWebView extends WebView {

    public SuperWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void InitSetting(SuperWebViewUtil.WebParam param) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(param.javaScriptEnabled);
        settings.setDefaultTextEncodingName(param.encoding);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient makes links open in this view instead of an external browser.
        setWebViewClient(new WebViewClient());
    }

    /**
     * 使html适应屏幕宽度: 图片不超过屏幕宽(不用%, loadData会当作转义)
     */
    public String replaceTag(String html) {
        // Images are capped at the viewport width minus the 8px body margin on each side, 16px in
        // all.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>body{margin:8px;word-wrap:break-word;}img{max-width:calc(100vw - 16px);height:auto;}</style></head><body>"
                + html + "</body></html>";
    }
}
