/*
 * Shared constants for the exchange with the other app: request and result codes, success and fail
 * markers, and key names for bound-account fields, user info, the token, the timeout, the site
 * code and closing. It also holds a callback URL template with brace placeholders, and the
 * open-type codes 0 to 4 that WoShareParam's LoginType describes.
 */
package com.zq.woshare.entiy;

public class WoShareEntity
{
    private final static String TAG = WoShareEntity.class.getSimpleName();

    public final static int REQUEST_CODE = 0x54a;
    public final static int RESULT_CODE = 0x11d8;

    public final static String REQUEST_SUCCESS = "success";
    public final static String REQUEST_FAIL = "fail";

    /**
     * OpenId and NickName have the same spelling as the fields of WoShareResult. The head image
     * key, HeadImg, does not match that class's Pic field.
     */
    public final static String WOSHARE_BIND_OPENID = "OpenId";
    public final static String WOSHARE_BIND_NICKNAME = "NickName";
    public final static String WOSHARE_BIND_HEADIMG = "HeadImg";

    public final static String WOSHARE_IGPD = "igpd";
    public final static String WOSHARE_UINFO = "UserInfo";
    public final static String WOSHARE_TOKEN = "access_token";
    public final static String WOSHARE_UOUTTIME = "OutTime";

    public final static String WOSHARE_SITECODE = "SiteCode";
    public final static String WOSHARE_CLOSE = "CloseWoshare";

    /**
     * 传递给微信授权需要跳转的回调地址，unionid、nickname、headimgurl、sex用{}包起来作为占位符
     */
    public final static String Woshare_WeiXin_CallBackUrl = "http://www.auth-service.example/callback/wxappcallback.aspx?unionid={unionid}&nickname={nickname}&headimgurl={headimgurl}&sex={sex}";

    /**
     * Holds the text "CallBackUrl", the same name as the field in WoShareParam. It is separate
     * from the URL template above.
     */
    public final static String WOSHARE_CALLBACKURL = "CallBackUrl";

    /**
     * 打开蜗蛙的类型：登录
     */
    public final static int OPEN_TYPE_LOGIN = 0;
    /**
     * 打开蜗蛙的类型：注册
     */
    public final static int OPEN_TYPE_REGISTER = 1;
    /**
     * 打开蜗蛙的类型：找回密码
     */
    public final static int OPEN_TYPE_FIND_PASSWORD = 2;
    /**
     * 打开蜗蛙的类型：已登录状态，绑定qq
     */
    public final static int OPEN_TYPE_OTHERBIND_QQ = 3;
    /**
     * 打开蜗蛙的类型：已登录状态，绑定新浪微博
     */
    public final static int OPEN_TYPE_OTHERBIND_SINA_WEIBO = 4;

}
