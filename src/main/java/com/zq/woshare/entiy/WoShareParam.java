/*
 * Serializable request parameters for the other app: the target state, an open-type code, a bind
 * type, a user code and two URLs, each with a plain getter and setter. Because it is Serializable,
 * it can travel in an Intent extra or a Bundle.
 */
package com.zq.woshare.entiy;

import java.io.Serializable;

/**
 * 访问第三方参数实体类
 */

public class WoShareParam implements Serializable
{
    /**
     * A fixed serialVersionUID keeps objects from builds with a compatible field layout readable
     * by each other.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to Login. The int fields default to 0, which equals OPEN_TYPE_LOGIN in
     * WoShareEntity, so an untouched param asks for login.
     */
    private WoShareStateEnum WoShareType = WoShareStateEnum.Login;

    /**
     * 第三方登陆的类型，其中：0：通过第三方登陆activity；1：通过注册activity；2：通过找回密码；3：通过登录状态在绑定页面绑定QQ；4：
     * 通过登录状态在绑定页面绑定新浪微博； 默认为登陆
     */
    private int LoginType;

    /**
     * 绑定的第三方类型
     */
    private int BindType;

    /**
     * 在蜗蛙登陆状态下进行第三方绑定时使用的userID
     */
    private String UserCode;
    /**
     * 回调地址
     */
    private String CallBackUrl;
    /**
     * 留着以备后用
     */
    private String LinkUrl;

    public int getLoginType()
    {
        return LoginType;
    }

    public void setLoginType(int loginType)
    {
        this.LoginType = loginType;
    }

    public int getBindType()
    {
        return BindType;
    }

    public void setBindType(int bindType)
    {
        this.BindType = bindType;
    }

    public String getUserCode()
    {
        return UserCode;
    }

    public void setUserCode(String userCode)
    {
        this.UserCode = userCode;
    }

    public String getCallBackUrl()
    {
        return CallBackUrl;
    }

    public void setCallBackUrl(String callBackUrl)
    {
        CallBackUrl = callBackUrl;
    }

    public WoShareStateEnum getWoShareType()
    {
        return WoShareType;
    }

    public void setWoShareType(WoShareStateEnum woShareType)
    {
        WoShareType = woShareType;
    }

    public String getLinkUrl()
    {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl)
    {
        LinkUrl = linkUrl;
    }

}
