/*
 * Checks for a newer app version on a background thread and reports the result through
 * IVersionUpdate callbacks, which AsyncTask runs on the main thread. onUpdatePre always comes
 * first, then exactly one of error, latest, must-update or has-update. A separate helper asks the
 * user to update and opens the download address in a browser.
 */
package com.telvanix.zhjy.common.utils.update;

import android.app.Activity;
import android.os.AsyncTask;

import com.telvanix.zhjy.common.utils.IntentUtil;
import com.telvanix.zhjy.common.utils.StringUtil;
import com.telvanix.zhjy.common.utils.dialog.IDialogCallback;
import com.telvanix.zhjy.common.utils.dialog.XXDialogUtil;
import com.telvanix.zhjy.common.utils.update.entity.AppVersionResult;
import com.telvanix.zhjy.common.utils.update.entity.AppVersionResult.AppVersionInfo;
import com.telvanix.zhjy.common.utils.update.service.IVersionUpdate;
import com.telvanix.zhjy.common.utils.update.service.ServiceFactory;

/**
 * 版本更新
 */
public class XXUpdateUtil {

    /** 从服务器取最新版本，与本应用的 versionCode 比较 */
    public static void updateAppByWebView(final Activity activity, final IVersionUpdate iVersionUpdate) {
        new AsyncTask<Void, Void, AppVersionResult>() {
            @Override
            protected void onPreExecute() {
                iVersionUpdate.onUpdatePre();
            }

            @Override
            protected AppVersionResult doInBackground(Void... params) {
                // This is the only step that runs off the main thread and calls the service.
                return ServiceFactory.getInstance().createNativeService().GetLastNewApp();
            }

            @Override
            protected void onPostExecute(AppVersionResult result) {
                // A null result or missing data goes to onUpdateError rather than being treated as
                // up to date.
                if (result == null || result.getData() == null) {
                    iVersionUpdate.onUpdateError();
                    return;
                }
                AppVersionInfo info = result.getData();
                // The server version is compared as an integer with versionCode: "12" against 11
                // goes on to the forced-update check, while a non-numeric version parses to 0 and
                // counts as latest.
                if (StringUtil.toInt(info.getVersion(), 0) <= getVersionCode(activity)) {
                    iVersionUpdate.onLastVersion();
                } else if (info.isIsForcedUpdate()) {
                    iVersionUpdate.onMustUpdate(info);
                } else {
                    iVersionUpdate.onHasUpdate(info);
                }
            }
        }.execute();
    }

    /** 询问是否更新，确定后用浏览器打开下载地址 */
    public static void showUpdateManagerDialog(final Activity activity, final AppVersionInfo info, final IDialogCallback callback) {
        String msg = "发现新版本 " + StringUtil.toString(info.getVersionName()) + "\n" + StringUtil.toString(info.getRemark());
        XXDialogUtil.showDialog(activity, msg, "立即更新", "以后再说", new IDialogCallback() {
            @Override
            public void ok() {
                IntentUtil.openWebBrowser(activity, info.getDownloadUrl());
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Falls back to 0 if the package lookup fails, which makes any positive server version look
     * newer.
     */
    private static int getVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
