/*
 * Helpers for launching intents: checking that some activity resolves one, and viewing a URL in
 * whatever app handles it.
 */
package com.telvanix.zhjy.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intent工具
 */
public class IntentUtil {

    /** 是否有应用能处理该intent */
    public static boolean isIntentSafe(Activity activity, Intent intent) {
        // Flag 0 lists every matching activity; an empty list means startActivity would throw
        // ActivityNotFoundException.
        return activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    /** 用浏览器打开url */
    public static void openWebBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires NEW_TASK; an Activity
            // context joins its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
