/*
 * Stores LogBean events in the SQLite table zqlog, one row per event with the shared user and
 * device fields repeated in each row. getLog rebuilds one LogBean from the rows of the first row's
 * user and remembers that user and the last matching _id; deleteLog then removes that user's rows
 * up to that _id. Because this state lives in the instance, deleteLog must run on the same LogDao
 * after getLog, which is why ZQCount hands that instance to its response handler.
 */
package com.telvanix.zhjy.common.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志dao
 */
public class LogDao {

    /**
     * Column names equal the LogBean and EventBean field names; the table also has an _id column
     * that getLog and deleteLog read.
     */
    public static final String TABLE_NAME = "zqlog";
    public static final String SYS_ID = "SysId";
    public static final String USER_ID = "UserId";
    public static final String OSTYPE = "OSType";
    public static final String CLIENT_TYPE = "ClientType";
    public static final String MACHINE_TYPE = "MachineType";
    public static final String OS_VERSION = "OSVersion";
    public static final String SOFT_VERSION = "SoftVersion";
    public static final String EVENT_TYPE = "EventType";
    public static final String EVENT_VALUE = "EventValue";
    public static final String EVENT_STR = "EventStr";
    public static final String EVENT_NAME = "EventName";
    public static final String TIME = "Time";

    private DbOpenHelper dbHelper;
    // The user and the last row getLog handed out, for deleteLog.
    private String userId;
    private long lastId;

    public LogDao(Context context) {
        this.dbHelper = DbOpenHelper.getInstance(context);
    }

    //保存事件到日志表中
    public void saveLog(LogBean log) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // When the database is not open the events are dropped without notice.
        if (db.isOpen()) {

            String sysId = log.getSysId();
            String userId = log.getUserId();

            String os_type = log.getOSType();
            String client_type = log.getClientType();
            String machine_type = log.getMachineType();
            String os_version = log.getOSVersion();
            String soft_version = log.getSoftVersion();


            //插入多条数据事件数据
            for (EventBean event : log.getEvents()) {

                // Fresh values per event: a LogBean with three events gives three rows, each
                // repeating the seven shared fields.
                ContentValues values = new ContentValues();

                values.put(SYS_ID, sysId);
                values.put(USER_ID, userId);
                values.put(OSTYPE, os_type);
                values.put(CLIENT_TYPE, client_type);
                values.put(MACHINE_TYPE, machine_type);
                values.put(OS_VERSION, os_version);
                values.put(SOFT_VERSION, soft_version);
                values.put(EVENT_TYPE, event.getEventType());
                values.put(EVENT_VALUE, event.getEventValue());
                values.put(EVENT_STR, event.getEventStr());
                values.put(EVENT_NAME, event.getEventName());
                values.put(TIME, event.getTime());

                db.insert(TABLE_NAME, null, values);
            }
        }
    }

    /**
     * Reads the stored rows of the first row's user into one LogBean. The rows stay stored until
     * deleteLog removes them once they are sent. Returns null when the table is empty. If the
     * database is not open, it returns a LogBean whose fields and Events are all null.
     */
    public LogBean getLog() {

        LogBean log = new LogBean();
        List<EventBean> events = new ArrayList<>();
        //获得要上传到服务器的日志
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            // Reads every row of every user; the loop below keeps only those of the first row's
            // user.
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
            boolean hasData = false;
            while (cursor.moveToNext()) {
                // Set for any row read; since the first row supplies the user id and then matches
                // it, true here means at least one event was collected.
                hasData = true;
                // Each shared field takes the first non-empty value met. Rows saved under other
                // users are skipped and wait for a later call.
                if (log.getSysId() == null || log.getSysId().equalsIgnoreCase("")) {
                    log.setSysId(cursor.getString(cursor.getColumnIndex(LogDao.SYS_ID)));
                }

                if (log.getUserId() == null || log.getUserId().equalsIgnoreCase("")) {
                    log.setUserId(cursor.getString(cursor.getColumnIndex(LogDao.USER_ID)));
                }
                // Example: rows (_id 1, user "5"), (_id 2, user "7"), (_id 3, user "5") give two
                // events from rows 1 and 3, lastId 3, and leave row 2 for a later call.
                if (!log.getUserId().equals(cursor.getString(cursor.getColumnIndex(LogDao.USER_ID)))) {
                    continue;
                }
                // Updated only for rows of the chosen user, so it ends as the _id of the last such
                // row read.
                lastId = cursor.getLong(cursor.getColumnIndex("_id"));

                // Only the first non-empty value is kept, so if a later row of this user differs,
                // its value is not sent.
                if (log.getOSType() == null || log.getOSType().equalsIgnoreCase("")) {
                    log.setOSType(cursor.getString(cursor.getColumnIndex(LogDao.OSTYPE)));
                }

                if (log.getClientType() == null || log.getClientType().equalsIgnoreCase("")) {
                    log.setClientType(cursor.getString(cursor.getColumnIndex(LogDao.CLIENT_TYPE)));
                }

                if (log.getMachineType() == null || log.getMachineType().equalsIgnoreCase("")) {
                    log.setMachineType(cursor.getString(cursor.getColumnIndex(LogDao.MACHINE_TYPE)));
                }

                if (log.getOSVersion() == null || log.getOSVersion().equalsIgnoreCase("")) {
                    log.setOSVersion(cursor.getString(cursor.getColumnIndex(LogDao.OS_VERSION)));
                }

                if (log.getSoftVersion() == null || log.getSoftVersion().equalsIgnoreCase("")) {
                    log.setSoftVersion(cursor.getString(cursor.getColumnIndex(LogDao.SOFT_VERSION)));
                }

                EventBean event = new EventBean();
                event.setEventType(cursor.getString(cursor.getColumnIndex(LogDao.EVENT_TYPE)));
                event.setEventValue(cursor.getString(cursor.getColumnIndex(LogDao.EVENT_VALUE)));
                event.setEventName(cursor.getString(cursor.getColumnIndex(LogDao.EVENT_NAME)));
                event.setEventStr(cursor.getString(cursor.getColumnIndex(LogDao.EVENT_STR)));
                event.setTime(cursor.getString(cursor.getColumnIndex(LogDao.TIME)));
                events.add(event);
            }
            log.setEvents(events);
            cursor.close();

            if (hasData) {
                // The user is remembered only when rows were found; after an empty read the user
                // from an earlier call stays for deleteLog.
                userId = log.getUserId();
            } else {
                log = null;
            }
        }
        return log;
    }

    //删除数据库中的数据
    public void deleteLog() {

        // Deletes the rows the last getLog handed out; rows stored since then stay.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Until a getLog has found rows, userId is null and nothing is deleted.
        if (db.isOpen() && userId != null) {
            // Continuing the example, this deletes rows 1 and 3 of user "5" and leaves row 2 of
            // user "7".
            db.delete(TABLE_NAME, USER_ID + " = ? and _id <= ?", new String[]{userId, String.valueOf(lastId)});
        }
    }
}
