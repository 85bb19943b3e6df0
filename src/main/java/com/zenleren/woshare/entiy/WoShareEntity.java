/*
 * Constants shared by the sign-on flow: open-type codes that getUrl switches on, keys for values
 * read from the WoShareSDK.xml config, and query parameter names that linkToWoShare reads from the
 * callback URL.
 */
package com.zenleren.woshare.entiy;

public class WoShareEntity {
    private static final String TAG = "WoShareEntity";

    // 请求码
    public static final int REQUEST_CODE = 1354;
    // 回调码
    public static final int RESULT_CODE = 4568;

    // 顺讯 登入 页面 0 为登入 1 为注册 2 为找回密码
    public static final int OPEN_TYPE_LOGIN = 0;
    /**
     * Codes 0 to 4 are the cases in WoShareActivity.getUrl; any other value gets the login URL.
     */
    public static final int OPEN_TYPE_REGISTER = 1;
    public static final int OPEN_TYPE_FIND_PASSWORD = 2;

    // 绑定QQ
    public static final int OPEN_TYPE_OTHERBIND_QQ = 3;

    // 绑定新浪微博
    public static final int OPEN_TYPE_OTHERBIND_SINA_WEIBO = 4;

    // 微信登录 回调的地址
    public static final String Woshare_WeiXin_CallBackUrl =
            "http://www.sso-portal.example/callback/wxappcallback.aspx?unionid={unionid}&nickname={nickname}&headimgurl={headimgurl}&sex={sex}";

    // 回调地址的 key 用来获取配置文件中的回调地址
    public static final String WOSHARE_CALLBACKURL = "CallBackUrl";
    /**
     * Both this and the callback key must give non-empty values unless the caller passes its own
     * site code.
     */
    public static final String WOSHARE_SITECODE = "SiteCode";

    // 登录或注册时 请求参数的 key
    public static final String WOSHARE_TOKEN = "access_token";
    /**
     * WoShareActivity reads igpd with the literal string, not this constant.
     */
    public static final String WOSHARE_IGPD = "igpd";
    public static final String WOSHARE_UINFO = "UserInfo";
    public static final String WOSHARE_UOUTTIME="OutTime";


    // 绑定第三方时,请求参数的key
    public static final String WOSHARE_BIND_HEADIMG = "HeadImg";
    public static final String WOSHARE_BIND_NICKNAME = "NickName";
    /**
     * Its text appearing anywhere in the callback URL switches linkToWoShare to the bind path.
     */
    public static final String WOSHARE_BIND_OPENID = "OpenId";

    // 用来关闭顺讯的key
    public static final String WOSHARE_CLOSE = "CloseWoshare";


    // 登录或者注册时 请求成功
    public static final String REQUEST_SUCCESS = "success";

    // 登录或注册时 请求失败
    public static final String REQUEST_FAIL = "fail";

}
