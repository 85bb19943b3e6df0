// Stand-in for NoHttp's DownloadRequest: where the file goes, whether to resume and whether to replace an old one.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;

public class DownloadRequest extends BasicRequest {
    final File file;
    final boolean isRange;
    final boolean isDeleteOld;

    public DownloadRequest(String url, RequestMethod method, String fileFolder, String filename, boolean isRange, boolean isDeleteOld) {
        super(url, method);
        this.file = new File(fileFolder, filename);
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }
}
