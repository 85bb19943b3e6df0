// Stand-in for NoHttp's queue core: runs requests on a small thread pool, calls listeners on the main thread.
package com.yanzhenjie.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BasicQueue {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<BasicRequest> pending = ConcurrentHashMap.newKeySet();
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "NoHttp");
        t.setDaemon(true);
        return t;
    });

    protected void submit(final BasicRequest request, final Runnable work) {
        pending.add(request);
        executor.execute(() -> {
            try {
                if (!request.canceled) {
                    work.run();
                }
            } finally {
                pending.remove(request);
            }
        });
    }

    /** Runs the callback on the main thread unless the request was canceled meanwhile. */
    protected void post(final BasicRequest request, final Runnable callback) {
        mainHandler.post(() -> {
            if (!request.canceled) {
                callback.run();
            }
        });
    }

    /** No caller gives a request a sign, so none matches; stop() cancels the queue's work. */
    public void cancelBySign(Object sign) {
    }

    public void stop() {
        for (BasicRequest request : pending) {
            request.canceled = true;
        }
        executor.shutdownNow();
    }
}
