// Stand-in for NoHttp's DBCacheStore: accepted by the config; this stand-in caches nothing.
package com.yanzhenjie.nohttp.cache;

import android.content.Context;

public class DBCacheStore {
    public DBCacheStore(Context context) {
    }

    public DBCacheStore setEnable(boolean enable) {
        return this;
    }
}
