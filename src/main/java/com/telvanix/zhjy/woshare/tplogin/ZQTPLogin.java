/*
 * Runs a WeChat authorization through ShareSDK and reports the outcome through IZQTPLogin.
 * weixinLogin first removes any stored valid authorization, then installs a
 * PlatformActionListener, forces web authorization and calls showUser. On completion the listener
 * fills the callback URL template with the returned user fields and calls the three onLoginSuccess
 * overloads in order: URL string, TPLoginParams, then the raw map. Implementers therefore receive
 * three success calls per login. Error and cancel both end in onLoginFail.
 */
package com.telvanix.zhjy.woshare.tplogin;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录工具类
 */
public class ZQTPLogin
{
    /**
     * 微信授权登录返回dataUrl
     */
    public static final String Woshare_WeiXin_CallBackUrl = "http://www.woshare.com/callback/wxappcallback.aspx?" +
            "unionid={unionid}&nickname={nickname}&headimgurl={headimgurl}&sex={sex}";

    /**
     * @param context 上下文
     * @param iZQTPLogin 授权登录结果监听
     */
    public static void weixinLogin(final Context context, final IZQTPLogin iZQTPLogin)
    {
        // With no listener there is nowhere to deliver results, so no authorization is started.
        if (iZQTPLogin == null)
        {
            return;
        }

        // A new platform object is created on each call, and the listener below is attached to it.
        Platform weChat = new Wechat();
        //清除已授权的用户信息
        if (weChat.isAuthValid())
        {
            // The account is removed only when a user ID is stored, so the following showUser asks
            // for authorization again instead of reusing the old one.
            if (!TextUtils.isEmpty(weChat.getDb().getUserId())) //授权成功
            {
                weChat.removeAccount(true);
            }
        }
        // 回调信息，可以在这里获取基本的授权返回的信息，但是注意如果做提示和UI操作要传到主线程handler里去执行
        weChat.setPlatformActionListener(new PlatformActionListener()
        {
            // As the comment below notes, this may run off the main thread, so listeners that
            // touch the UI have to post to a main-thread handler.
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap)
            {
                // 执行登录成功的相关逻辑操作，往往是获取用户信息
                System.out.println("weixin---onComplete");
                System.out.println("hashMap" + hashMap);

                String headimgurl = hashMap.get("headimgurl").toString();
                String nickname = hashMap.get("nickname").toString();
                String sex = hashMap.get("sex").toString();
                String unionid = hashMap.get("unionid").toString();
                // Each value is inserted into the template as-is, without URL encoding. For
                // example, unionid "u1", nickname "Tom", headimgurl "h" and sex "1" produce the
                // query unionid=u1&nickname=Tom&headimgurl=h&sex=1. openid is used only in
                // TPLoginParams.
                String openid = hashMap.get("openid").toString();

                //用授权返回的用户信息拼接回调地址
                String dataUrl = Woshare_WeiXin_CallBackUrl.replace("{unionid}", unionid)
                        .replace("{nickname}", nickname)
                        .replace("{headimgurl}", headimgurl)
                        .replace("{sex}", sex);

                /**微信登录--返回dataUrl*/
                iZQTPLogin.onLoginSuccess(dataUrl);

                /**微信登录--返回TPLoginParams(第三方登录参数)*/
                iZQTPLogin.onLoginSuccess(new TPLoginParams(unionid, openid, nickname, headimgurl, sex));

                /**微信登录--返回userInfo信息Map<String, Object>*/
                iZQTPLogin.onLoginSuccess(hashMap);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable)
            {
                // 授权失败
                System.out.println("weixin---onError");
                throwable.printStackTrace();

                // An error and a cancel both reach onLoginFail, so callers cannot tell them apart.
                iZQTPLogin.onLoginFail();
            }

            @Override
            public void onCancel(Platform platform, int action)
            {
                // 用户取消授权
                System.out.println("weixin---onCancel");

                iZQTPLogin.onLoginFail();
            }
        });
        // true:不使用SSO授权，直接网页授权，false:使用SSO授权（前提是客户端已安装第三方应用）
        weChat.SSOSetting(true);
        // 授权并获取用户信息--会回调setPlatformActionListener
        weChat.showUser(null);
    }

    /**
     * There are three onLoginSuccess overloads. On success, weixinLogin calls the String, then the
     * TPLoginParams, then the Map version.
     */
    public interface IZQTPLogin
    {
        /**
         * 微信授权登录返回loginParams登录信息
         *
         * @param loginParams
         */
        void onLoginSuccess(TPLoginParams loginParams);

        /**
         * 微信授权登录返回ParamsMap登录信息
         *
         * @param userInfoMap
         */
        void onLoginSuccess(Map<String, Object> userInfoMap);

        /**
         * 微信授权登录返回dataUrl
         *
         * @param dataUrl
         */
        void onLoginSuccess(String dataUrl);

        /**
         * 微信授权登录返回失败
         */
        void onLoginFail();
    }
}
