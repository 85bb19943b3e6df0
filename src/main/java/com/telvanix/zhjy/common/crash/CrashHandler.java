/*
 * Installs itself as the process-wide uncaught exception handler, writes each crash to a
 * timestamped file and passes the file path to the ICrashResult given to init. init must run
 * before any crash, because uncaughtException uses mContext and mCrashResult without null checks.
 * If writing fails, the handler that was installed before init takes over.
 */
package com.telvanix.zhjy.common.crash;

import android.content.Context;
import android.os.Build;

import com.telvanix.zhjy.common.utils.AppUtil;
import com.telvanix.zhjy.common.utils.DateUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 全局异常处理：崩溃信息写入 files/crash 下的文件，文件路径交给 ICrashResult
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Context mContext;
    private ICrashResult mCrashResult;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ICrashResult crashResult) {
        mContext = context;
        mCrashResult = crashResult;
        // Skipping this when already installed keeps a repeated init from storing itself as
        // mDefaultHandler, which would make a failed write call this handler again and again.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String path = saveCrashInfo(ex);
        // Once a file is written, the crash is not forwarded to the earlier handler; what follows
        // is up to onCrashResult. If writing failed and there was no earlier handler,
        // onCrashResult receives null.
        if (path == null && mDefaultHandler != null) {
            // 写文件失败时交给系统处理
            mDefaultHandler.uncaughtException(thread, ex);
            return;
        }
        mCrashResult.onCrashResult(path);
    }

    /** 写入时间、设备信息和堆栈，返回文件路径，失败返回 null */
    private String saveCrashInfo(Throwable ex) {
        try {
            File dir = new File(mContext.getFilesDir(), "crash");
            dir.mkdirs();
            // The millisecond timestamp gives names like crash-1495240200000.log; two crashes in
            // the same millisecond would share one name, and FileWriter overwrites the first.
            File file = new File(dir, "crash-" + DateUtil.getSystemTime() + ".log");
            // The result of mkdirs is ignored; if the directory is missing, FileWriter throws here
            // and the catch returns null.
            PrintWriter pw = new PrintWriter(new FileWriter(file));
            pw.println("time=" + DateUtil.formatNowDateTime());
            pw.println("version=" + AppUtil.getVersionName(mContext));
            pw.println("device=" + Build.MANUFACTURER + " " + Build.MODEL);
            pw.println("android=" + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")");
            ex.printStackTrace(pw);
            pw.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
