/*
 * Opens the SQLite database for statistics log rows and creates the log table with an
 * autoincrement id plus one TEXT column for each LogDao column constant. getInstance hands out one
 * helper per application context. Any version change drops the table and creates it again, so
 * stored rows are lost on upgrade.
 */
package com.telvanix.zhjy.common.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 统计日志数据库，表 zqlog 的列见 LogDao
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "zqcount.db";
    private static final int DB_VERSION = 1;
    private static DbOpenHelper instance;
    private final Context appContext;

    private DbOpenHelper(Context appContext) {
        super(appContext, DB_NAME, null, DB_VERSION);
        this.appContext = appContext;
    }

    /** 每个应用一个实例 */
    public static synchronized DbOpenHelper getInstance(Context context) {
        // Keeping the application context, not an Activity, stops the long-lived singleton from
        // holding on to a closed screen.
        Context app = context.getApplicationContext();
        // The helper is rebuilt when the application context differs, so the cached instance never
        // uses a stale context.
        if (instance == null || instance.appContext != app) {
            instance = new DbOpenHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + LogDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + LogDao.SYS_ID + " TEXT, " + LogDao.USER_ID + " TEXT, " + LogDao.OSTYPE + " TEXT, "
                + LogDao.CLIENT_TYPE + " TEXT, " + LogDao.MACHINE_TYPE + " TEXT, " + LogDao.OS_VERSION + " TEXT, "
                + LogDao.SOFT_VERSION + " TEXT, " + LogDao.EVENT_TYPE + " TEXT, " + LogDao.EVENT_VALUE + " TEXT, "
                + LogDao.EVENT_STR + " TEXT, " + LogDao.EVENT_NAME + " TEXT, " + LogDao.TIME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before onCreate is required because CREATE TABLE has no IF NOT EXISTS and would
        // fail on an existing table.
        db.execSQL("DROP TABLE IF EXISTS " + LogDao.TABLE_NAME);
        onCreate(db);
    }
}
