// Stand-in for NoHttp's BasicRequest: opens the HttpURLConnection with the configured timeouts, retries and cookies.
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BasicRequest {
    private final String url;
    private final RequestMethod method;
    volatile boolean canceled;

    public BasicRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Connects (retrying on I/O errors) and returns the connection once the response status is in. */
    public HttpURLConnection connect(String range) throws IOException {
        InitializationConfig config = NoHttp.getConfig();
        IOException error = null;
        for (int i = 0; i <= config.retry && !canceled; i++) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod(method.name());
                conn.setConnectTimeout(config.connectTimeout);
                conn.setReadTimeout(config.readTimeout);
                if (range != null) {
                    conn.setRequestProperty("Range", range);
                }
                URI uri = URI.create(url);
                boolean cookies = config.cookieStore != null && config.cookieStore.isEnable();
                if (cookies) {
                    for (Map.Entry<String, List<String>> e : config.cookieStore.get(uri, Collections.<String, List<String>>emptyMap()).entrySet()) {
                        if (!e.getValue().isEmpty()) {
                            conn.setRequestProperty(e.getKey(), String.join("; ", e.getValue()));
                        }
                    }
                }
                conn.getResponseCode();
                if (cookies) {
                    config.cookieStore.put(uri, conn.getHeaderFields());
                }
                return conn;
            } catch (IOException e) {
                error = e;
            }
        }
        throw error != null ? error : new IOException("canceled");
    }
}
