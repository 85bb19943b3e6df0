/*
 * Empties the app's external cache, internal cache or files directory by deleting everything
 * inside it, recursively.
 */
package com.telvanix.zhjy.common.utils.data;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存和文件
 */
public class DataCleanManager {

    /** 清除外部缓存 /mnt/sdcard/Android/data/包名/cache */
    public static void cleanExternalCache(Context context) {
        deleteContents(context.getExternalCacheDir());
    }

    /** 清除内部缓存 /data/data/包名/cache */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /** 清除 /data/data/包名/files */
    public static void cleanFiles(Context context) {
        deleteContents(context.getFilesDir());
    }

    /** 删除目录下的所有内容，保留目录本身 */
    private static void deleteContents(File dir) {
        // A null directory (external storage not available) or an unreadable one gives null, so
        // the call does nothing.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first because File.delete fails on a non-empty directory; individual
                // delete failures are ignored.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
