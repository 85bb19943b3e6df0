/*
 * Callback with one method for each dialog button: confirm and cancel.
 */
package com.telvanix.zhjy.common.utils.dialog;

/**
 * 对话框按钮回调
 */
public interface IDialogCallback {
    void ok();

    void cancel();
}
