// Stand-in for NoHttp's Response: the parsed result (null when the request failed).
package com.yanzhenjie.nohttp.rest;

public class Response<T> {
    private final T result;

    Response(T result) {
        this.result = result;
    }

    public T get() {
        return result;
    }
}
