/*
 * Reads, persists and clears the login cookies WebView holds for one fixed site. getUserCookie
 * parses that site's cookie header into a WebUser, setUserCookie flushes cookies to storage after
 * login, and clearCookies removes them for logout.
 */
package com.telvanix.zhjy.webview.config;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.telvanix.zhjy.webview.entity.WebUser;

/**
 * 登录cookie: 站点登录后在WebView中写入 username, sessionid, token
 */
public class XXCookiesConfig {

    /** 登录cookie所在站点 */
    public static final String COOKIE_URL = "http://portal.example/";

    /**
     * 当前登录用户, 未登录(没有token)返回null
     */
    public static WebUser getUserCookie() {
        String cookies = CookieManager.getInstance().getCookie(COOKIE_URL);
        if (TextUtils.isEmpty(cookies)) {
            return null;
        }
        WebUser user = new WebUser();
        // The header looks like "a=b; c=d"; each pair is trimmed and split at the first '=' only,
        // so "token=ab=c" gives the token "ab=c".
        for (String cookie : cookies.split(";")) {
            String[] kv = cookie.trim().split("=", 2);
            // Pairs without '=' are skipped, unknown names are ignored, and a name that repeats
            // keeps its last value.
            if (kv.length < 2) {
                continue;
            }
            if (kv[0].equals("username")) {
                user.setUsername(kv[1]);
            } else if (kv[0].equals("sessionid")) {
                user.setSessionid(kv[1]);
            } else if (kv[0].equals("token")) {
                user.setToken(kv[1]);
            }
        }
        // An empty or missing token means not logged in, even when username or sessionid were
        // found.
        return TextUtils.isEmpty(user.getToken()) ? null : user;
    }

    /**
     * 登录成功后保存站点写入的cookie
     */
    public static void setUserCookie(Context context) {
        // flush writes the in-memory cookies to persistent storage so the login outlasts a process
        // restart.
        CookieManager.getInstance().flush();
    }

    /**
     * 注销: 清除所有cookie
     */
    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes cookies for every site, not only COOKIE_URL; flush then writes the emptied
        // store.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
