/*
 * Holds the five strings a third-party login hands back, all fixed by the constructor; no accessor
 * is declared, so this class offers no method to read them back.
 */
package com.telvanix.zhjy.woshare.tplogin;

/**
 * 第三方(微信)登录返回的参数
 */
public class TPLoginParams
{
    private String unionid;
    private String openid;
    private String nickname;
    private String headimgurl;
    private String sex;

    public TPLoginParams(String unionid, String openid, String nickname, String headimgurl, String sex)
    {
        this.unionid = unionid;
        this.openid = openid;
        this.nickname = nickname;
        this.headimgurl = headimgurl;
        this.sex = sex;
    }
}
