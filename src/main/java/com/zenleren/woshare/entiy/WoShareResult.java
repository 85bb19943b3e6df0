/*
 * Serializable holder for a sign-on outcome: third-party bind details (OpenId, NickName), login
 * details (Account, Pic, LoginType, UserCode), a result code with a message, and whether it came
 * from a login or a bind. Every field is a plain mutable property with a matching getter and
 * setter.
 */
package com.zenleren.woshare.entiy;

import java.io.Serializable;

public class WoShareResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String OpenId;
    private String NickName;
    private String Account;
    private String Pic;
    /**
     * Stored as a String here, while WoShareParam keeps its login type as an int, so copying
     * between them needs a conversion.
     */
    private String LoginType;
    private String UserCode;
    private String ResultCode;
    private String msg;
    /**
     * Stays Login until setWoShareType is called, so a bind result must set it to Bind explicitly.
     */
    private WoShareStateEnum WoShareType = WoShareStateEnum.Login;

    public WoShareResult() {

    }

    /// 绑定

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String openId) {
        OpenId = openId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    /// 登录

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public String getLoginType() {
        return LoginType;
    }

    public void setLoginType(String loginType) {
        LoginType = loginType;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public WoShareStateEnum getWoShareType() {
        return WoShareType;
    }

    public void setWoShareType(WoShareStateEnum woShareType) {
        WoShareType = woShareType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
