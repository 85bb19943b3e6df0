/*
 * Keeps one shared instance that sends WeChat authorization requests through the Tencent open SDK
 * and routes the outcome back to a WebView caller. initialize must be called first: it stores the
 * application context and the result listener, creates the API and registers the app ID, and until
 * then login does nothing. login remembers the WebView and the JS callback name, then sends a
 * SendAuth request. loginOK, loginCancel and loginDenied forward a response together with the
 * remembered WebView and callback name. Only the latest login's WebView is kept, so overlapping
 * logins all report to the most recent one.
 */
package com.telvanix.zhjy.wxapi.login;

import android.content.Context;
import android.webkit.WebView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录
 */
public class WXLoginUtils
{
    private static WXLoginUtils wxLoginUtils = new WXLoginUtils();
    private Context mContext;
    private IWXAPI mIWXAPI;
    private IWXLoginResult iWXLoginResult;
    @SuppressWarnings("FieldCanBeLocal")
    private String jsCallBackMethod;
    private WebView webView;
    private static String TAG = "WXLoginUtils";

    private WXLoginUtils()
    {

    }

    /**
     * 微信登录的回调事件接口IWXLoginResult
     */
    public interface IWXLoginResult
    {
        /**
         * 会员已登录
         *
         * @param webView            webView
         * @param code               返回的微信授权码，根据此code进一步完成登录
         * @param jsCallBackMethodPC
         */
        void loginOK(WebView webView, String code, String jsCallBackMethodPC);

        /**
         * 取消登录
         *
         * @param webView
         * @param jsCallBackMethodPC
         */
        void loginCancel(WebView webView, String jsCallBackMethodPC);

        /**
         * 登录授权被拒绝
         *
         * @param webView
         * @param jsCallBackMethodPC
         */
        void loginDenied(WebView webView, String jsCallBackMethodPC);
    }

    public static WXLoginUtils getInstance()
    {
        if (wxLoginUtils == null)
        {
            wxLoginUtils = new WXLoginUtils();
        }
        return wxLoginUtils;
    }

    public void initialize(Context context, String appId, IWXLoginResult iWXLoginResult)
    {
        // The application context is stored instead of the passed one, so the long-lived shared
        // instance does not keep an Activity alive.
        mContext = context.getApplicationContext();
        this.iWXLoginResult = iWXLoginResult;
        mIWXAPI = WXAPIFactory.createWXAPI(mContext, appId);
        mIWXAPI.registerApp(appId);
    }

    /**
     * 登录微信
     */
    public void login(WebView webView, String FormSign, String jsCallBackMethod)
    {
        // Both fields are set only by initialize, so a login before it is ignored.
        if (mContext == null || mIWXAPI == null)
            return;
        this.webView = webView;
        this.jsCallBackMethod = jsCallBackMethod;
        try
        {
            SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope requests user-information permission, and the state value
            // is sent with the request.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            mIWXAPI.sendReq(req);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // A request that throws while being sent is reported to the listener as a denial.
            iWXLoginResult.loginDenied(webView, jsCallBackMethod);
        }
    }

    /**
     * code is the WeChat authorization code. The null check covers a response that arrives before
     * initialize has set a listener.
     */
    public void loginOK(String code)
    {
        if (iWXLoginResult == null)
        {
            return;
        }
        iWXLoginResult.loginOK(webView, code, jsCallBackMethod);
    }

    public void loginCancel()
    {
        if (iWXLoginResult == null)
        {
            return;
        }
        // Uses the WebView and callback name stored by the last login call, which stay null if
        // login never ran.
        iWXLoginResult.loginCancel(webView, jsCallBackMethod);
    }

    public void loginDenied()
    {
        if (iWXLoginResult == null)
        {
            return;
        }
        iWXLoginResult.loginDenied(webView, jsCallBackMethod);
    }
}
