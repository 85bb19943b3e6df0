/*
 * Serializable request bean holding two strings, a caller identifier and a broadcast action, each
 * read and written only through its getter and setter; both stay null until set.
 */
package com.zq.woshare.auth;

import java.io.Serializable;

/**
 * 发给蜗蛙的登录授权请求
 */
public class AuthRequestInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String schemes;// 调用方标识，用于拼接回传广播的action
    private String action;// 蜗蛙回传结果的广播action

    public String getSchemes()
    {
        return schemes;
    }

    public void setSchemes(String schemes)
    {
        this.schemes = schemes;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }
}
