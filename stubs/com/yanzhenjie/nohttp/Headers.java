// Stand-in for NoHttp's Headers: the response header fields.
package com.yanzhenjie.nohttp;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Headers extends LinkedHashMap<String, List<String>> {
    public Headers(Map<String, List<String>> fields) {
        super(fields);
        remove(null);
    }
}
