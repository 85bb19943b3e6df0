// Stand-in for NoHttp's DownloadQueue: downloads into folder/fileName (resuming a partial file) off the main thread.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.BasicQueue;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class DownloadQueue extends BasicQueue {

    public void add(final int what, final DownloadRequest request, final SimpleDownloadListener listener) {
        submit(request, () -> {
            final File file = request.file;
            try {
                if (file.exists()) {
                    if (!request.isDeleteOld) {
                        post(request, () -> listener.onFinish(what, file.getPath()));
                        return;
                    }
                    file.delete();
                }
                File temp = new File(file.getPath() + ".nohttp");
                long range = request.isRange && temp.exists() ? temp.length() : 0;
                HttpURLConnection conn = request.connect(range > 0 ? "bytes=" + range + "-" : null);
                final boolean resume = range > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
                final long rangeSize = resume ? range : 0;
                final long allCount = rangeSize + Math.max(conn.getContentLengthLong(), 0);
                final Headers headers = new Headers(conn.getHeaderFields());
                InputStream in = conn.getInputStream(); // throws on an HTTP error status
                post(request, () -> listener.onStart(what, resume, rangeSize, headers, allCount));
                file.getParentFile().mkdirs();
                try (in; OutputStream out = new FileOutputStream(temp, resume)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (request.isCanceled()) {
                            // A canceled download returns here with no callback and keeps the
                            // partial temp file, whereas NoHttp's listener is told through
                            // onCancel.
                            return;
                        }
                        // No progress is reported while writing, unlike NoHttp, whose listener
                        // receives onProgress updates.
                        out.write(buffer, 0, n);
                    }
                }
                if (!temp.renameTo(file)) {
                    throw new IOException("cannot write " + file);
                }
                post(request, () -> listener.onFinish(what, file.getPath()));
            } catch (Exception e) {
                Logger.e(e);
                post(request, () -> listener.onDownloadError(what, e));
            }
        });
    }
}
