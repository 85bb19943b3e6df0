/*
 * Sets up a WebView for the app's pages and tracks its loading state. initWebView must run first:
 * it stores the view and parameters, enables JavaScript and DOM storage, chooses the cache mode
 * and installs the page client, the chrome client and the JS bridge. Loads go through
 * loadUrlWithHeader, which remembers the address so reloads and the network error view can repeat
 * it. mPullState links a pull-to-refresh reload to the page-finished or error callback, which then
 * reports to the IWebviewRefresh listener. The chrome client drives the progress bar and opens a
 * gallery-or-camera chooser for page file inputs.
 */
package com.telvanix.zhjy.webview.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telvanix.zhjy.common.network.XXNetworkStateUtils;
import com.telvanix.zhjy.common.utils.AppUtil;
import com.telvanix.zhjy.js.androidjs.AndroidJsBridge;
import com.telvanix.zhjy.webview.listener.IWebviewRefresh;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/**
 * WebView配置: 设置, 请求头, 下拉刷新结果, 网络错误页, 链接处理, 选择图片, JS接口
 */
public class XXWebViewConfig {

    /** 选择图片的请求码, 由BaseWebViewActivity.onActivityResult处理 */
    public static final int REQUEST_FILE_CHOOSER = 10000;
    /** app请求头, 标识从APP访问 */
    private static final Map<String, String> REQUEST_HEADER = Collections.singletonMap("ZQAPP", "2");

    /**
     * Public so the hosting activity can reach the upload callbacks and camera path when the
     * chooser returns; null until initWebView runs.
     */
    public XXWebChromeClient chromeClient;
    private WebView mWebView;
    private XXWebViewConfigParams mParams;
    private IWebviewRefresh mRefresh;
    /**
     * Last address loaded or started; onPageStarted keeps it current, so reloads repeat the page
     * now shown, including pages reached by following links.
     */
    private String mUrl;
    /** 0没有下拉刷新 1下拉刷新中 2下拉刷新出错 */
    private int mPullState = 0;

    public void initWebView(WebView webView, XXWebViewConfigParams params) {
        mWebView = webView;
        mParams = params;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With loadWebViewCache false every load bypasses the cache.
        settings.setCacheMode(params.isLoadWebViewCache() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new XXWebViewClient());
        chromeClient = new XXWebChromeClient();
        webView.setWebChromeClient(chromeClient);
        // Page scripts reach the bridge object under the name AndroidJsBridge.NAME.
        webView.addJavascriptInterface(new AndroidJsBridge(webView), AndroidJsBridge.NAME);
    }

    public void addIWebviewRefresh(IWebviewRefresh refresh) {
        mRefresh = refresh;
    }

    public void loadUrlWithHeader(String url) {
        mUrl = url;
        // The extra header goes with this request only; with addRequestHeader false an empty map
        // is passed, so nothing is added.
        mWebView.loadUrl(url, mParams.isAddRequestHeader() ? REQUEST_HEADER : Collections.<String, String>emptyMap());
    }

    /**
     * 重新加载当前页面, isPull为下拉刷新: 加载完成后回调refreshSuccess, 出错回调refreshFail
     */
    public void reloadUrlWithHeader(boolean isPull) {
        // A reload without isPull leaves mPullState unchanged.
        if (isPull) {
            mPullState = 1;
        }
        loadUrlWithHeader(mUrl);
    }

    /**
     * 无网络时显示错误页, 有网络时隐藏错误页并重新加载
     */
    public void setInternetErrorView() {
        // Connectivity is checked now rather than inferred from the error; when connected the
        // error view is hidden and the page is loaded again.
        boolean connected = XXNetworkStateUtils.isNetworkConnected(mWebView.getContext());
        View errorView = mParams.getLayout_error();
        // The error layout is optional; without it only the reload happens.
        if (errorView != null) {
            errorView.setVisibility(connected ? View.GONE : View.VISIBLE);
        }
        if (connected) {
            loadUrlWithHeader(mUrl);
        }
    }

    /** 拍照保存的文件路径 */
    public static String newCameraFilePath(Context context) {
        // The file is named by the current time in milliseconds plus ".jpg" inside the app's
        // external Pictures folder; getExternalFilesDir can return null when storage is
        // unavailable, and File with a null parent then yields a path made of the name alone.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static Intent getCameraIntent(String path) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
    }

    public static Intent getGalleryIntent() {
        // Lets the user pick any openable image through a content picker.
        return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
    }

    private class XXWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Requires the WebView to have been created with an Activity context; the cast fails
            // otherwise.
            Activity activity = (Activity) view.getContext();
            // Prefixes are checked in order and the first match wins; a match returns true so the
            // WebView does not load the link, and only unmatched URLs return false and load in the
            // view.
            if (url.startsWith("tel:")) {
                // Strips the four characters of "tel:", so "tel:12345" dials "12345".
                AppUtil.callPhone(activity, url.substring(4));
            } else if (url.startsWith("tencent://message")) {
                AppUtil.openQQ(activity, AppUtil.getQQNumber(url));
            } else if (url.startsWith("skype:")) {
                AppUtil.openSkype(activity, AppUtil.getSkypeNumber(url));
            } else if (!TextUtils.isEmpty(mParams.getAuthLogin_Url()) && url.startsWith(mParams.getAuthLogin_Url())) {
                // 打开本地登录, 登录返回后BaseWebViewActivity根据tag刷新页面
                view.setTag(url);
                AppUtil.startLoginWoShareActivity(activity);
            } else {
                return false;
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Keeps mUrl on the page actually loading, including redirects and link navigations.
            mUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Any pending pull state, 1 or 2, is cleared here and reported through refreshSuccess;
            // outside a pull the state is 0 and nothing is reported.
            if (mPullState != 0) {
                mPullState = 0;
                if (mRefresh != null) {
                    mRefresh.refreshSuccess();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The error view is shown only when the device is offline; other errors leave the page
            // as the WebView renders it.
            if (!XXNetworkStateUtils.isNetworkConnected(view.getContext())) {
                setInternetErrorView();
            }
            // Moves a pull in progress from 1 to 2 and reports refreshFail; state 2 is cleared by
            // the next onPageFinished.
            if (mPullState == 1) {
                mPullState = 2;
                if (mRefresh != null) {
                    mRefresh.refreshFail();
                }
            }
        }
    }

    public class XXWebChromeClient extends WebChromeClient {
        /** Android 5.0以下 */
        public ValueCallback<Uri> mUploadMessage;
        /**
         * Callback for the newer file chooser; the page's file input waits until onReceiveValue is
         * called on it, with null when the user cancels.
         */
        public ValueCallback<Uri[]> mUploadMessageAboveL;
        /**
         * Target path of the camera option, made anew each time the chooser opens.
         */
        public String mCameraFilePath;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100; the bar is visible below 100 and hidden at 100, so 45
            // shows it at 45 and 100 hides it.
            ProgressBar bar = mParams.getLoadingProgreesBar();
            if (bar != null) {
                bar.setProgress(newProgress);
                bar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        }

        /** Android 5.0以下 */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Older WebView versions call this by name rather than through an override, so its
            // signature must stay exactly as it is.
            mUploadMessage = uploadMsg;
            openChooser();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mUploadMessageAboveL = filePathCallback;
            openChooser();
            // Returning true tells the WebView that the app will deliver the chosen files through
            // filePathCallback.
            return true;
        }

        /** 相册或拍照 */
        private void openChooser() {
            // An Activity context is needed to start the chooser for a result.
            Activity activity = (Activity) mWebView.getContext();
            mCameraFilePath = newCameraFilePath(activity);
            Intent chooser = Intent.createChooser(getGalleryIntent(), "选择图片");
            // The camera intent appears as an extra choice beside the gallery apps; either result
            // returns under REQUEST_FILE_CHOOSER.
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{getCameraIntent(mCameraFilePath)});
            activity.startActivityForResult(chooser, REQUEST_FILE_CHOOSER);
        }
    }
}
