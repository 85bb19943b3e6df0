// Stand-in for NoHttp's InitializationConfig: timeouts, retry count and cookie store for every request.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

public class InitializationConfig {
    int connectTimeout = 10000;
    int readTimeout = 10000;
    int retry;
    DBCookieStore cookieStore;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final InitializationConfig config = new InitializationConfig();

        public Builder connectionTimeout(int timeout) {
            config.connectTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            config.readTimeout = timeout;
            return this;
        }

        /** This stand-in caches no responses: the store is accepted and not used. */
        public Builder cacheStore(DBCacheStore cacheStore) {
            return this;
        }

        public Builder cookieStore(DBCookieStore cookieStore) {
            config.cookieStore = cookieStore;
            return this;
        }

        public Builder retry(int count) {
            config.retry = count;
            return this;
        }

        public InitializationConfig build() {
            return config;
        }
    }
}
