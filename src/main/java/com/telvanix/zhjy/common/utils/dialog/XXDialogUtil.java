/*
 * Builds and shows a two-button AlertDialog whose buttons forward to an IDialogCallback.
 */
package com.telvanix.zhjy.common.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工具
 */
public class XXDialogUtil {

    /** 确定/取消两个按钮的提示框 */
    public static void showDialog(Context context, String msg, String okText, String cancelText, final IDialogCallback callback) {
        // The dialog is shown at once, and nothing is returned for dismissing it later. Dismissing
        // with the back key or by an outside touch calls neither callback method, since only the
        // two button listeners are set.
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.ok();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancel();
                    }
                })
                .show();
    }
}
