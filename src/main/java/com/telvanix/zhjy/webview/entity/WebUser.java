/*
 * Mutable holder for the logged-in user's username, session id and token; XXCookiesConfig fills it
 * field by field from the site's cookies and returns it only when the token is non-empty.
 */
package com.telvanix.zhjy.webview.entity;

/**
 * 登录用户(来自登录cookie)
 */
public class WebUser {

    private String username;
    private String sessionid;
    private String token;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
