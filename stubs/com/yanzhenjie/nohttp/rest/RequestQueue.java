// Stand-in for NoHttp's RequestQueue: text requests off the main thread, results on it.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.BasicQueue;
import com.yanzhenjie.nohttp.Logger;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class RequestQueue extends BasicQueue {

    public void add(final int what, final StringRequest request, final OnResponseListener<String> listener) {
        submit(request, () -> {
            post(request, () -> listener.onStart(what));
            String body = null;
            try (InputStream in = request.connect(null).getInputStream()) {
                // Always decodes the body as UTF-8, ignoring any charset in Content-Type, which
                // NoHttp's StringRequest honours.
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                Logger.e(e);
            }
            final Response<String> response = new Response<>(body);
            final boolean ok = body != null;
            post(request, () -> {
                if (ok) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
                listener.onFinish(what);
            });
        });
    }
}
