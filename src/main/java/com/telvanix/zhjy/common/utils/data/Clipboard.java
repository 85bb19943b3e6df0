/*
 * Puts plain text on the system clipboard, replacing the current primary clip.
 */
package com.telvanix.zhjy.common.utils.data;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板
 */
public class Clipboard {

    /** 复制文本到剪贴板 */
    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's user-visible label, not its content.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
