/*
 * Pull-to-refresh layout whose child is a plain WebView created in code; a pull is allowed only
 * while the page is scrolled to its very top, where getScrollY is 0.
 */
package com.telvanix.zhjy.webview.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可下拉刷新的WebView
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs are not passed on, so XML attributes apply to the layout and not to the WebView.
        return new WebView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }
}
