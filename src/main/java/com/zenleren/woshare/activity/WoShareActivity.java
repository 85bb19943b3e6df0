/*
 * Hosts a WebView that runs a sign-on page for login, registration, password recovery or binding a
 * third-party account, and reports the outcome to subclasses through abstract callbacks. A
 * subclass calls one of the initWoShareView overloads, which reads CallBackUrl and SiteCode from
 * the WoShareSDK.xml asset, sets the gs_layout_webview layout and loads the URL built by getUrl.
 * When a page starts loading at an address beginning with the callback URL, linkToWoShare parses
 * its query and calls loginSuccess, loginFail, bindSuccess or bindFail. An optional IThirdLogin
 * handler can take over a matching link and later hand back a URL, which mHandler loads on the
 * main thread.
 */
package com.zenleren.woshare.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zq.woshare.auth.AuthResponeInfo;
import com.zq.woshare.auth.WoShareLogin;
import com.zenleren.woshare.entiy.WoShareEntity;
import com.zq.woshare.utils.HttpRequestParser;
import com.zq.woshare.utils.PullAppInfo;
import com.zq.woshare.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class WoShareActivity extends Activity {
    private final String TAG = WoShareActivity.class.getSimpleName();
    private WebView webView;
    private RelativeLayout bottomBar;
    private ImageView goBackButton;
    private ImageView refreshButton;
    private ProgressBar progressBar;

    /**
     * Optional; when null, no link is intercepted in shouldOverrideUrlLoading and haswx is never
     * added to the page URL.
     */
    private IThirdLogin iThirdLogin;
    private String openId, headImg, nickName;
    /**
     * Every page start is tested against this value as a prefix, so initWoShareView returns before
     * the WebView is set up if it is empty.
     */
    private String CallBackUrl;
    private String closeWoShare;
    private String siteCode;
    private int openType;
    private String cssType;

    /**
     * Parsed config from the asset; linkToWoShare declares a local map with the same name that
     * shadows this field.
     */
    private Map<String, String> map;

    public static final String SERVICE_URL_WOSHARE = "https://www.sso-portal.example/";

    /**
     * 初始化顺讯参数
     *
     * @param openType 打开的界面类型 见 WoShareEntity.OPEN_TYPE_*
     * @param cssType  css 参数
     * @param onClick  返回按钮的点击事件
     */
    protected void initWoShareView(int openType, String cssType, View.OnClickListener onClick) {
        // No explicit site code is passed, so the SiteCode from the config asset is used, and with
        // no third-party handler the haswx flag is never added.
        initWoShareView(openType, cssType, null, onClick, null);
    }

    protected void initWoShareView(int openType, String cssType, View.OnClickListener onClick
            , IThirdLogin login) {
        // Same as above but with a third-party handler, which enables link interception and the
        // haswx flag.
        initWoShareView(openType, cssType, null, onClick, login);
    }


    protected void initWoShareView(int openType, View.OnClickListener onClick) {
        // With a null cssType, getUrl adds no css argument.
        initWoShareView(openType, null, null, onClick, null);
    }

    /**
     * 初始化顺讯参数
     *
     * @param openType 打开的界面类型 见 WoShareEntity.OPEN_TYPE_*
     * @param cssType  css 参数
     * @param onClick  返回按钮的点击事件
     */
    protected void initWoShareView(int openType, String cssType, String siteCode, View.OnClickListener onClick
            , IThirdLogin iThirdLogin) {

        this.iThirdLogin = iThirdLogin;
        this.siteCode = siteCode;
        // If the asset can't be read or parsed, getWoShareSDK returns null and CallBackUrl stays
        // unset, which leads to loginFail below.
        map = getWoShareSDK(this);

        if (map != null && map.size() > 0) {
            CallBackUrl = map.get(WoShareEntity.WOSHARE_CALLBACKURL);
            // A caller-given site code takes precedence; the config SiteCode is used only when the
            // argument is null or empty.
            if (TextUtils.isEmpty(siteCode))
                this.siteCode = map.get(WoShareEntity.WOSHARE_SITECODE);
        }

        // Both values go into the page URL; when either is missing, loginFail runs and no layout
        // is set, so webView stays null.
        if (TextUtils.isEmpty(CallBackUrl) || TextUtils.isEmpty(this.siteCode)) {
            loginFail();
            return;
        }

        int mGS_Layout_Id = ResourceUtil
                .getLayoutByName(this, "gs_layout_webview");

        // A resolved id of zero or less is treated as the layout not being present in the app's
        // resources.
        if (mGS_Layout_Id > 0) {
            setContentView(mGS_Layout_Id);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Please Copy gs_layout_webview View!!!",
                    Toast.LENGTH_SHORT).show();
            loginFail();
            return;
        }

        // 初始化组建
        webView = findViewById(ResourceUtil.getIdByName(this,
                "GSWebView"));

        goBackButton = this.findViewById(ResourceUtil
                .getIdByName(this, "GSBtnGoback"));
        refreshButton = this.findViewById(ResourceUtil
                .getIdByName(this, "GSBtnRefresh"));
        progressBar = this.findViewById(ResourceUtil
                .getIdByName(this, "GSProgressBar"));
        bottomBar = this.findViewById(ResourceUtil
                .getIdByName(this, "GSBottomBar"));


        // 添加common Listener
        refreshButton.setOnClickListener(onClickListener);
        // A caller-supplied back listener replaces the default one, which only steps back through
        // WebView history.
        if (onClick != null)
            goBackButton.setOnClickListener(onClick);
        else
            goBackButton.setOnClickListener(onClickListener);

        // 初始化ui
        refreshButton.setVisibility(View.GONE);
        // Progress stays visible and refresh hidden until onPageFinished swaps them.
        progressBar.setVisibility(View.VISIBLE);
        // openType and cssType must be stored before setWebView, because getUrl reads both fields.
        this.openType = openType;
        this.cssType = cssType;
        setWebView();
    }

    /**
     * These headers go with the first page load and with every URL loaded through mHandler; the
     * value 2 marks a request as coming from the app.
     */
    private Map<String, String> getWebViewHeader() {
        Map<String, String> header = new HashMap<String, String>();
        header.put("ZQAPP", "2");//标识从APP提交

        return header;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The user agent marker also reaches pages reached by in-page navigation, which are not
        // loaded through loadUrl with the header map.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " ZQAPP/2");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WoShareWebViewClient());
        String requestUrl = getUrl(this, openType);

        webView.loadUrl(requestUrl, getWebViewHeader());
    }

    // 去掉地址中的参数 避免令牌等写入日志
    private static String stripQuery(String url) {
        // Null in gives null out; for "page?t=1" the result is "page", and a URL without '?' comes
        // back unchanged.
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index >= 0 ? url.substring(0, index) : url;
    }

    /**
     * Keeps the progress bar and refresh button in step with page loading and routes the callback
     * address and third-party links out of the normal WebView flow.
     */
    class WoShareWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished==" + stripQuery(url));
            progressBar.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap facIcon) {
            Log.d(TAG, "onPageStarted==" + stripQuery(url));
            progressBar.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
            // Plain prefix match: with CallBackUrl "cb", a start at "cb?access_token=t" goes to
            // linkToWoShare. CallBackUrl is non-empty here because setWebView only runs after that
            // check.
            if (url.startsWith(CallBackUrl)) {
                //检测到跳转回调地址 进行处理
                linkToWoShare(url);
            }
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading==" + stripQuery(url));
            /// 拦截url 回调weixin 进行微信的调用
            if (url.indexOf("http://sso-portal-wx.example") >= 0 && iThirdLogin != null) {
                iThirdLogin.callWeiXin(new IThirdLoginResult() {
                    @Override
                    public void setWXLoginResult(String url) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = url;
                        mHandler.sendMessage(message);
                    }
                });
                return true;
            }

            // Any other link loads normally in the WebView.
            return false;
        }
    }

    /**
     * Returns the key-value pairs from the WoShareSDK.xml asset, or null when reading or parsing
     * throws, after printing the stack trace.
     */
    private Map<String, String> getWoShareSDK(Context mContext) {
        Map<String, String> appInfo = null;
        try {
            appInfo = PullAppInfo.parse(PullAppInfo.getFromAssetsFoString(mContext, "WoShareSDK.xml"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    /**
     * With siteCode "S1", cssType "blue", haswx added, CallBackUrl "cb" and OPEN_TYPE_REGISTER,
     * the result is the service URL followed by
     * "?SiteCode=S1&IsMobile=1&css=blue&haswx=1&CallBackUrl=cb&type=0".
     */
    private String getUrl(Context mContext, int openType) {
        StringBuffer sb = new StringBuffer();

        sb.append(SERVICE_URL_WOSHARE);
        sb.append(String.format("?SiteCode=%s&IsMobile=1", siteCode));

        if (!TextUtils.isEmpty(cssType))
            sb.append(String.format("&css=%s", cssType));

        /// 判断是否安装微信 安装之后 才会在 WS上显示微信图标
        if (WoShareLogin.checkApkExist(mContext,
                "com.tencent.mm") && iThirdLogin != null)
            sb.append("&haswx=1");


        sb.append(String.format("&CallBackUrl=%s", CallBackUrl));

        Log.d(TAG, "woshare-url===" + sb);

        // An openType outside the listed cases keeps this value, the same URL as login.
        String wsUrl = sb.toString();

        switch (openType) {
            case WoShareEntity.OPEN_TYPE_LOGIN:
                wsUrl = sb.toString();
                break;
            case WoShareEntity.OPEN_TYPE_REGISTER:
                sb.append("&type=0");
                wsUrl = sb.toString();
                break;
            case WoShareEntity.OPEN_TYPE_FIND_PASSWORD:
                sb.append("&type=2");
                wsUrl = sb.toString();
                break;
            // The bind URLs are built from scratch and ignore sb, so they carry neither css nor
            // haswx; BindType is 1 here and 2 for the next case.
            case WoShareEntity.OPEN_TYPE_OTHERBIND_QQ:
                // 绑定 QQ
                wsUrl = SERVICE_URL_WOSHARE + "otherBind/Other.aspx?BindType=1&CallBackUrl=" + CallBackUrl + "&SiteCode=" + siteCode;
                break;
            case WoShareEntity.OPEN_TYPE_OTHERBIND_SINA_WEIBO:
                // 绑定 新浪微博
                wsUrl = SERVICE_URL_WOSHARE + "otherBind/Other.aspx?BindType=2&CallBackUrl=" + CallBackUrl + "&SiteCode=" + siteCode;
                break;
        }

        return wsUrl;
    }

    // 接收回调地址
    private void linkToWoShare(String url) {

        // 停止加载
        webView.stopLoading();
        /// 拦截地址 获取参数
        Map<String, String> map = HttpRequestParser.GetResultParameters(url);


        // If the callback URL has no parameters, none of the callbacks is called and the WebView
        // is left stopped.
        if (map != null && map.size() > 0) {
            closeWoShare = map.get(WoShareEntity.WOSHARE_CLOSE);
            // 关闭顺讯接口
            if (closeWoShare != null && closeWoShare.equals("1")) {
                loginFail();
                return;
            }

            // The bind path is chosen when the text "OpenId" appears anywhere in the URL, not by
            // the parsed map; if the parameter itself is missing, openId is null and bindFail is
            // called.
            if (url.contains(WoShareEntity.WOSHARE_BIND_OPENID)) {
                // 绑定第三方地址
                openId = map.get(WoShareEntity.WOSHARE_BIND_OPENID);
                headImg = map.get(WoShareEntity.WOSHARE_BIND_HEADIMG);
                nickName = map.get(WoShareEntity.WOSHARE_BIND_NICKNAME);

                if (openId != null) {
                    bindSuccess(openId, nickName, headImg);
                } else {
                    bindFail();
                }

            } else {
                // 登录接口
                AuthResponeInfo responeInfo = new AuthResponeInfo();
                // Only the token is required below; guid, igpd, rem, sessionid and usercode may be
                // null. For "cb?access_token=t&usercode=u", loginSuccess gets token "t", user code
                // "u" and null for the rest.
                String guid = map.get("guid");
                responeInfo.setGuid(guid);
                String igpd = map.get("igpd");
                responeInfo.setIgpd(igpd);
                String rem = map.get("rem");
                responeInfo.setRem(rem);
                String sessionid = map.get("sessionid");
                responeInfo.setSessionId(sessionid);
                String token = map.get(WoShareEntity.WOSHARE_TOKEN);
                responeInfo.setToken(token);
                String userCode = map.get("usercode");
                responeInfo.setUserCode(userCode);
                if (TextUtils.isEmpty(responeInfo.getToken())) {
                    loginFail();
                    return;
                }

                loginSuccess(responeInfo);
            }
        }
    }

    /// 微信登录返回地址后 在主线程中加载
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                final String url = msg.obj.toString();
                webView.loadUrl(url, getWebViewHeader());
            }
        }
    };

    /**
     * Default listener for the refresh button and for back when the caller gave no listener; back
     * does nothing when the WebView has no history.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == ResourceUtil.getIdByName(WoShareActivity.this,
                    "GSBtnRefresh")) {
                webView.reload();
            } else if (v.getId() == ResourceUtil.getIdByName(
                    WoShareActivity.this, "GSBtnGoback")) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // doBack decides what the back key does, and super.onKeyDown is not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is null when initWoShareView failed before the layout was set, so the null check
        // keeps destroy from failing.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @SuppressWarnings("deprecation")
    protected void clearCookies() {
        CookieSyncManager.createInstance(this).startSync();
        CookieManager.getInstance().removeAllCookie();

    }

    /**
     * Called on the back key instead of the default handling.
     */
    public abstract void doBack();

    /**
     * Called when a bind callback has no OpenId parameter.
     */
    public abstract void bindFail();

    /**
     * Called when the config or layout is missing, when the page asks to close, or when a login
     * callback has no token.
     */
    public abstract void loginFail();

    /**
     * nick and img come straight from the query and may be null; openId is never null here.
     */
    public abstract void bindSuccess(String openId, String nick, String img);

    /**
     * The token in result is never empty here; the other fields may be null.
     */
    public abstract void loginSuccess(AuthResponeInfo result);

    /**
     * Passed to callWeiXin; calling setWXLoginResult queues the given URL for loading in the
     * WebView through mHandler.
     */
    public static interface IThirdLoginResult {

        public void setWXLoginResult(String url);

    }

    /**
     * Supplied by the subclass to take over intercepted links; its presence also enables the haswx
     * flag in the page URL.
     */
    public static interface IThirdLogin {

        public void callWeiXin(IThirdLoginResult thirdLoginResult);
    }

}
