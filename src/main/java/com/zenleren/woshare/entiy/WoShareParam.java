/*
 * Serializable holder for a sign-on request: login and bind type codes, user code, callback and
 * link URLs, and whether the flow is a login or a bind. Being Serializable, it can be put into a
 * Bundle as a whole.
 */
package com.zenleren.woshare.entiy;

import java.io.Serializable;

public class WoShareParam implements Serializable {
    /**
     * A fixed id keeps stored or passed serialized forms readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private int LoginType;
    private int BindType;
    private String UserCode;
    /**
     * Stays Login until setWoShareType is called.
     */
    private WoShareStateEnum WoShareType = WoShareStateEnum.Login;
    private String CallBackUrl;
    private String LinkUrl;

    public WoShareParam() {
    }

    public int getLoginType() {
        return LoginType;
    }

    public void setLoginType(int loginType) {
        LoginType = loginType;
    }

    public int getBindType() {
        return BindType;
    }

    public void setBindType(int bindType) {
        BindType = bindType;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getCallBackUrl() {
        return CallBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        CallBackUrl = callBackUrl;
    }

    public WoShareStateEnum getWoShareType() {
        return WoShareType;
    }

    public void setWoShareType(WoShareStateEnum woShareType) {
        WoShareType = woShareType;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

}
