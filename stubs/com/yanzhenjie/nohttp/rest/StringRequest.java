// Stand-in for NoHttp's StringRequest: a GET whose body is read as UTF-8 text.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.RequestMethod;

public class StringRequest extends BasicRequest {
    public StringRequest(String url) {
        super(url, RequestMethod.GET);
    }
}
