// Stand-in for NoHttp's DBCookieStore: keeps cookies in memory between requests (java.net.CookieManager).
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;

import java.net.CookieManager;
import java.net.CookiePolicy;

public class DBCookieStore extends CookieManager {
    private boolean enable = true;

    public DBCookieStore(Context context) {
        super(null, CookiePolicy.ACCEPT_ALL);
    }

    public DBCookieStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }
}
