// Stand-in for NoHttp's SimpleDownloadListener: download callbacks, all empty by default.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;

public class SimpleDownloadListener {
    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
    }

    public void onFinish(int what, String filePath) {
    }

    public void onDownloadError(int what, Exception exception) {
    }
}
