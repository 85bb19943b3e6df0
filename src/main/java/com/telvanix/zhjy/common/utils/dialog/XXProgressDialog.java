/*
 * A progress dialog that cannot be dismissed by touching outside it, plus a helper that ties the
 * back key to cancelling a dialog and an AsyncTask together.
 */
package com.telvanix.zhjy.common.utils.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

/**
 * 加载中对话框
 */
public class XXProgressDialog extends ProgressDialog {

    /** msg 为空时显示"加载中..." */
    public XXProgressDialog(Context context, String msg) {
        super(context);
        // Only null gets the default text; an empty string shows an empty message.
        setMessage(msg == null ? "加载中..." : msg);
        setCanceledOnTouchOutside(false);
    }

    /** 返回键关闭对话框并取消任务 */
    public void setBackClick(final Dialog dialog, final AsyncTask<?, ?, ?> task, final boolean mayInterruptIfRunning) {
        // The key listener is set on the dialog passed in, which need not be this instance.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
                // Other keys return false so the dialog still handles them normally.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // Returning true on both down and up consumes the back key, so the dialog's
                // default cancel does not run as well; the work happens only on release, so one
                // press cancels once.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.cancel();
                    if (task != null) {
                        task.cancel(mayInterruptIfRunning);
                    }
                }
                return true;
            }
        });
    }
}
