// Stand-in for NoHttp's Logger: logs request errors under a tag when debug is on.
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {
    private static boolean sDebug;
    private static String sTag = "NoHttp";

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setTag(String tag) {
        sTag = tag;
    }

    public static void e(Throwable e) {
        if (sDebug) {
            Log.e(sTag, String.valueOf(e), e);
        }
    }
}
