/*
 * Settings holder passed to XXWebViewConfig.initWebView: the optional error layout and progress
 * bar, the top bar, the index, site login and load addresses, whether to use the WebView cache and
 * whether to send the app request header. Fields default to null or false, except
 * addRequestHeader, which starts true.
 */
package com.telvanix.zhjy.webview.config;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telvanix.zhjy.ui.top.TopBarLayout;

/**
 * WebView配置参数
 */
public class XXWebViewConfigParams {

    /** 无网络或出错时显示的布局 */
    private RelativeLayout layout_error;
    /**
     * Optional; when null, XXWebViewConfig ignores progress changes.
     */
    private ProgressBar loadingProgreesBar;
    private TopBarLayout topBarLayout;
    private String index_Url;
    /** 站点登录页, 拦截后打开本地登录 */
    private String authLogin_Url;
    private String loadUrl;
    /**
     * False by default, which makes XXWebViewConfig load every page without the cache.
     */
    private boolean loadWebViewCache;
    /** 加载时是否添加app请求头 */
    private boolean addRequestHeader = true;

    public RelativeLayout getLayout_error() {
        return layout_error;
    }

    public void setLayout_error(RelativeLayout layout_error) {
        this.layout_error = layout_error;
    }

    public ProgressBar getLoadingProgreesBar() {
        return loadingProgreesBar;
    }

    public void setLoadingProgreesBar(ProgressBar loadingProgreesBar) {
        this.loadingProgreesBar = loadingProgreesBar;
    }

    public void setTopBarLayout(TopBarLayout topBarLayout) {
        this.topBarLayout = topBarLayout;
    }

    public void setIndex_Url(String index_Url) {
        this.index_Url = index_Url;
    }

    public String getAuthLogin_Url() {
        return authLogin_Url;
    }

    public void setAuthLogin_Url(String authLogin_Url) {
        this.authLogin_Url = authLogin_Url;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public boolean isLoadWebViewCache() {
        return loadWebViewCache;
    }

    public void setLoadWebViewCache(boolean loadWebViewCache) {
        this.loadWebViewCache = loadWebViewCache;
    }

    public boolean isAddRequestHeader() {
        return addRequestHeader;
    }

    public void setAddRequestHeader(boolean addRequestHeader) {
        this.addRequestHeader = addRequestHeader;
    }
}
