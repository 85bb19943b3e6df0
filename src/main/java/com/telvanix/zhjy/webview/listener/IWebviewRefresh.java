/*
 * Callback through which XXWebViewConfig reports how a pull-to-refresh reload ended.
 */
package com.telvanix.zhjy.webview.listener;

/**
 * 下拉刷新的结果
 */
public interface IWebviewRefresh {

    void refreshSuccess();

    void refreshFail();
}
