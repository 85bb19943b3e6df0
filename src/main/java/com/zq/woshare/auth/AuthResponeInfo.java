/*
 * Serializable bean that setters fill with six strings from a login or authorization answer. Only
 * token has a getter, so LibraryPartsTest reads igpd by reflection instead. Any field that was
 * never set remains null.
 */
package com.zq.woshare.auth;

import java.io.Serializable;

/**
 * 蜗蛙登录/授权返回的信息
 */
public class AuthResponeInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String guid;
    private String igpd;
    private String rem;
    private String sessionId;
    private String token;
    private String userCode;

    public void setGuid(String guid)
    {
        this.guid = guid;
    }

    public void setIgpd(String igpd)
    {
        this.igpd = igpd;
    }

    public void setRem(String rem)
    {
        this.rem = rem;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setUserCode(String userCode)
    {
        this.userCode = userCode;
    }
}
