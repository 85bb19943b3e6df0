/*
 * Exposes methods to page JavaScript under a single name and forwards each call, with the WebView
 * the bridge was made for, to the matching static method of AndroidJs. JavaScript calls arrive on
 * a WebView background thread. Methods without a result are posted to the main looper so view and
 * activity work happens on the UI thread. The three methods that return a String call AndroidJs
 * directly on that background thread, so the value goes back to the script synchronously.
 */
package com.telvanix.zhjy.js.androidjs;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 页面调用的JS对象(window.AndroidJs), 每个方法交给AndroidJs的同名方法;
 * 无返回值的方法在主线程执行
 */
public class AndroidJsBridge {

    public static final String NAME = "AndroidJs";

    /**
     * One main-looper Handler is shared by every bridge instance.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The WebView is passed to AndroidJs on every call, so results can be sent back to the right
     * page.
     */
    private final WebView wb;

    public AndroidJsBridge(WebView webView) {
        wb = webView;
    }

    @JavascriptInterface
    public void YtNativeOpenUrl(String openurl) {
        // Posting returns at once, so the script continues before the native action runs and
        // cannot see its outcome.
        MAIN.post(() -> AndroidJs.YtNativeOpenUrl(wb, openurl));
    }

    @JavascriptInterface
    public String NativeScan(String jsCallBackMethod) {
        // This runs on the bridge thread, not the main thread, so any view work inside
        // AndroidJs.NativeScan needs its own hand-off.
        return AndroidJs.NativeScan(wb, jsCallBackMethod);
    }

    @JavascriptInterface
    public String NativeShare(String shareStr) {
        return AndroidJs.NativeShare(wb, shareStr);
    }

    @JavascriptInterface
    public String NativeGetLoginToken(String retFun) {
        return AndroidJs.NativeGetLoginToken(wb, retFun);
    }

    @JavascriptInterface
    public void YtNativePop2(String strLevel) {
        // The level arrives as a raw string and is passed on unparsed.
        MAIN.post(() -> AndroidJs.YtNativePop2(wb, strLevel));
    }

    @JavascriptInterface
    public void YtNativeJump2(String strJumpParam) {
        MAIN.post(() -> AndroidJs.YtNativeJump2(wb, strJumpParam));
    }

    @JavascriptInterface
    public void NativeMapNavi(String strMapParam) {
        MAIN.post(() -> AndroidJs.NativeMapNavi(wb, strMapParam));
    }

    @JavascriptInterface
    public void NativeUploadFile(String strParams, String retFun) {
        MAIN.post(() -> AndroidJs.NativeUploadFile(wb, strParams, retFun));
    }

    @JavascriptInterface
    public void NativeGetLocation(String retFun) {
        MAIN.post(() -> AndroidJs.NativeGetLocation(wb, retFun));
    }

    @JavascriptInterface
    public void NativeWXPay(String payParams, String jsCallBackMethod) {
        MAIN.post(() -> AndroidJs.NativeWXPay(wb, payParams, jsCallBackMethod));
    }

    @JavascriptInterface
    public void NativeExitApp() {
        MAIN.post(() -> AndroidJs.NativeExitApp(wb));
    }

    @JavascriptInterface
    public void NativeSetTitle(String title) {
        // This is the only forwarded call that does not take the WebView.
        MAIN.post(() -> AndroidJs.NativeSetTitle(title));
    }

    @JavascriptInterface
    public void NativeGoback(String json) {
        MAIN.post(() -> AndroidJs.NativeGoback(wb, json));
    }

    @JavascriptInterface
    public void NativeOpenBBC(String openurl) {
        MAIN.post(() -> AndroidJs.NativeOpenBBC(wb, openurl));
    }

    @JavascriptInterface
    public void NativeGetVersion(String jsCallBackMethod) {
        MAIN.post(() -> AndroidJs.NativeGetVersion(wb, jsCallBackMethod));
    }

    @JavascriptInterface
    public void NativeGetContacts(String jsCallBackMethod) {
        MAIN.post(() -> AndroidJs.NativeGetContacts(wb, jsCallBackMethod));
    }
}
