/*
 * Serializable result record passed back to the calling app. It holds identity fields, the
 * requested login type, a result code, the state kind and a message. Plain getters and setters
 * store each value as given.
 */
package com.zq.woshare.entiy;

import java.io.Serializable;

/**
 * 回调给第三方类
 */

public class WoShareResult implements Serializable
{

    /**
     * A fixed serialVersionUID keeps deserialization working while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String OpenId;
    private String NickName;
    private String Account;
    private String Pic;
    /**
     * Held as a String here, while WoShareParam keeps LoginType as an int, so the value has to be
     * converted when it is copied across.
     */
    private String LoginType;// 登录成功的，param中设置的登录类型
    private String UserCode;// 用户统一号码
    private String ResultCode;// 回调的结果
    /**
     * Defaults to Login; a bind result has to set Bind explicitly.
     */
    private WoShareStateEnum WoShareType = WoShareStateEnum.Login;
    
    /**
     * 返回结果
     */
    private String msg;
    
    public String getOpenId()
    {
        return OpenId;
    }

    public void setOpenId(String openId)
    {
        OpenId = openId;
    }

    public String getNickName()
    {
        return NickName;
    }

    public void setNickName(String nickName)
    {
        NickName = nickName;
    }

    public String getAccount()
    {
        return Account;
    }

    public void setAccount(String account)
    {
        Account = account;
    }

    public String getPic()
    {
        return Pic;
    }

    public void setPic(String pic)
    {
        Pic = pic;
    }

    public String getLoginType()
    {
        return LoginType;
    }

    public void setLoginType(String loginType)
    {
        LoginType = loginType;
    }

    public String getUserCode()
    {
        return UserCode;
    }

    public void setUserCode(String userCode)
    {
        UserCode = userCode;
    }

    public String getResultCode()
    {
        return ResultCode;
    }

    public void setResultCode(String resultCode)
    {
        ResultCode = resultCode;
    }

    public WoShareStateEnum getWoShareType()
    {
        return WoShareType;
    }

    public void setWoShareType(WoShareStateEnum woShareType)
    {
        WoShareType = woShareType;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

}
