/*
 * Records app usage events and reports them as JSON to a statistics URL through one shared
 * instance. init sets the context, project type and whether events are buffered in SQLite;
 * pushEvent or saveEvent then wraps an event with the current user and device details into a
 * LogBean and either posts it at once or stores it through LogDao. postLog2ServerByDb later sends
 * the stored rows and deletes them on success. init must run before saving, and a user id must be
 * set first because saveEvent parses it as an integer.
 */
package com.telvanix.zhjy.common.push;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telvanix.zhjy.common.utils.AppUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 事件统计
 */
public class ZQCount {

    private static final String URL = "http://stats.example/Log.ashx";
    private static final String TAG = "ZQLog";

    /**
     * The chosen value's number is sent as LogBean.SysId.
     */
    public enum ProjectType {
        ZQ(1),
        Goetui(2),
        JZST(3),
        JKST(4),
        CarAunt(5),
        Woshare(6),
        OA(7),
        Bag(8),
        Teach(9),
        FoodHui(10),
        SC(11),
        HaiJi(12),
        YuanYuan(13),
        TZBag(14),
        ZXST(15),
        KylinLife(16),
        LinBaiXin(17),
        YangZZ(18),
        WanDF(19),
        LvShi(20),
        STBSQ(21),
        XinHua(22),
        ZhuJiaFan(23),
        ZhuJiaFanSC(24),
        ZhiYuanShanTou(25),
        QiLuo(100);

        private final int type;

        ProjectType(int i) {
            type = i;
        }

        public int GetEnumValue() {
            return type;
        }


    }

    /**
     * The number, not the name, is stored as EventBean.EventType; build gives a name only to codes
     * 1, 4, 5 and 13.
     */
    public enum EventType {
        NEW_USER_COUNT(1),
        USER_LOGIN_COUNT(4),
        USE_DURATION(5),
        PAGE_STAY_DURATION(9),
        WIDGET_CLICK_COUNT(10),
        PAGE_LEFT(11),
        USER_PAY(12),
        START_COUNT(13);


        private final int type;

        EventType(int i) {
            type = i;
        }

        public int GetEnumValue() {
            return type;
        }

    }

    private static class ZQLogHolder {
        /**
         * Created on the first getInstance call, when the JVM initializes this holder class, which
         * also makes creation thread-safe.
         */
        public static final ZQCount instance = new ZQCount();
    }

    private boolean log2Db = false;
    /**
     * One client is reused for every post.
     */
    private final AsyncHttpClient client;
    private Context context;

    //基本信息
    private String UserId;
    private String OSType;
    private String ClientType;
    private String MachineType;
    private String OSVersion;
    private String SoftVersion;
    private ProjectType projectType;


    private ZQCount() {
        Log.d(TAG, "ZQLog");
        client = new AsyncHttpClient();
        // Runs before init, so context is null here and SoftVersion starts as the OS release.
        refreshPhoneInfo();
    }

    public static ZQCount getInstance() {
        return ZQLogHolder.instance;
    }

    //初始化
    public void init(Context context, ProjectType sysId, boolean log2Db) {

        this.context = context;
        this.log2Db = log2Db;
        this.projectType = sysId;
    }


    /**
     * Stores userId for this and later events, then builds and saves; build returns null on an
     * exception, which saveEvent turns into an IllegalArgumentException.
     */
    public void pushEvent(String userId, EventType eventType) {

        //保存当前登录的用户
        this.UserId = userId;

        //构建事件类信息
        EventBean event = build(eventType);

        //保存事件
        saveEvent(event);

    }

    public void setLog2Db(boolean log2Db) {
        this.log2Db = log2Db;
    }

    /**
     * Changes the user for later saveEvent calls without recording an event.
     */
    public void setUserId(String userId) {
        this.UserId = userId;
    }

    //构建事件类信息
    public EventBean build(EventType eventType) {

        EventBean event = null;
        try {

            //发生事件
            event = new EventBean();
            //事件类型
            event.setEventType(String.valueOf(eventType.GetEnumValue()));

            //事件发生时间
            event.setTime(getNowDateTime());
            // Codes 9, 10, 11 and 12 get no case, leaving name and text null; code 1 sets only the
            // name.
            switch (eventType.GetEnumValue()) {
                case 1:  //用户注册
                    event.setEventName("用户注册");
                    break;
                case 13: //用户启动
                    event.setEventName("用户启动");
                    event.setEventStr("用户启动");
                    break;
                case 4:  //用户登陆
                    event.setEventName("用户登陆");
                    event.setEventStr("用户登陆");
                    break;
                //用户使用时间
                case 5:
                    event.setEventName("用户停留时间");
                    event.setEventStr("用户停留时间");
                    break;
            }
        }
        catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getMessage()));
            return null;
        }

        return event;
    }

    private String getNowDateTime() {
        // Formats the current time in the device's default time zone as year-month-day and 24-hour
        // time to the second.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
    }

    //保存事件
    public void saveEvent(EventBean event) {

        if (event == null) {
            throw new IllegalArgumentException("事件为null");
        }

        if (context == null) {
            throw new IllegalArgumentException("context为null");
        }

        // A null or non-numeric UserId makes parseInt throw NumberFormatException; "0" is accepted
        // for a user who is not logged in.
        if (Integer.parseInt(UserId) < 0) {
            throw new IllegalArgumentException("用户登录数接口,userId,用户ID,必须是正整数;必填;未登录时填写0.不能小于0.");
        }

        // Refreshed per event so SoftVersion switches to the app version name once init has
        // supplied a context.
        refreshPhoneInfo();

        //系统类型信息
        LogBean log = new LogBean();
        // Needs init to have set projectType; before that this line throws NullPointerException.
        log.setSysId(String.valueOf(projectType.GetEnumValue()));
        log.setUserId(UserId);
        log.setOSType(OSType);
        log.setClientType(ClientType);
        log.setMachineType(MachineType);
        log.setOSVersion(OSVersion);
        log.setSoftVersion(SoftVersion);

        //事件集合
        List<EventBean> events = new ArrayList<>();
        events.add(event);
        log.setEvents(events);

        // With log2Db the event is only stored, and postLog2ServerByDb later sends the stored rows
        // and deletes them once the server has taken them. Without it the event is posted at once
        // and never stored.
        if (log2Db) {
            //将事件日志写入sqlite数据库中
            LogDao dao = new LogDao(context);
            dao.saveLog(log);
        }
        else {
            //发送到服务器端 不做任何处理.
            postLog2Server(log);
        }

    }

    //发送事件到服务器端
    private void postLog2Server(LogBean log) {

        //先判断是否有日志
        if (log == null) {
            return;
        }

        try {
            Gson gson = new Gson();
            LogData logData = new LogData();
            logData.setJsonLog(log);
            // Produces JSON shaped like {"JsonLog":{"SysId":...,"Events":[{...}]}}, with the field
            // names as keys.
            String result = gson.toJson(logData, new TypeToken<LogData>() {}.getType());
            StringEntity enity = new StringEntity(result, "utf-8");
            // No LogDao is passed, so a successful response deletes nothing.
            post2Server(enity, null);

            Log.d(TAG, "postLog2Server=" + result);

        }
        catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getMessage()));
        }

    }

    /**
     * Sends the stored rows of one user (the first row's) in one request, and deletes them when
     * the server answers success; on failure they stay for the next call. Does nothing when no
     * rows are stored. Needs init to have set context.
     */
    public void postLog2ServerByDb() {

        try {

            //发送前将数据库中的日志信息添加到发送参数中
            LogDao dao = new LogDao(context);
            LogBean log = dao.getLog();

            // getLog returns null when the table is empty; it returns a LogBean with null fields
            // if the database is not open, and that is still posted.
            if (log == null) {
                return;
            }

            Gson gson = new Gson();
            LogData logData = new LogData();
            logData.setJsonLog(log);
            String result = gson.toJson(logData, new TypeToken<LogData>() {}.getType());
            StringEntity enity = new StringEntity(result, "utf-8");
            // The same dao that ran getLog must be passed, since deleteLog relies on the user and
            // last _id it recorded.
            post2Server(enity, dao);

            // Logged when the request is queued, before any response arrives.
            Log.d(TAG, "postLog2ServerByDb=" + result);

        }
        catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getMessage()));
        }

    }

    //请求执行
    private void post2Server(HttpEntity enity, final LogDao sent) {

        // Asynchronous: the response body and failures are logged, with no retry. On success the
        // rows sent from the database, if any, are deleted.
        client.post(null, URL, enity,
                "application/json;charset=UTF-8",
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                        if (bytes != null) {
                            Log.d(TAG, new String(bytes));
                        }
                        // The body is not inspected, so any response the client reports as success
                        // deletes the sent rows.
                        if (sent != null) {
                            sent.deleteLog();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        // Stored rows are kept on failure and go out with the next
                        // postLog2ServerByDb call.
                        if (throwable != null) {
                            Log.d(TAG, String.valueOf(throwable.getMessage()));
                        }

                    }

                });
    }

    /**
     * OSType and OSVersion get the same value; for example, release "10" gives "android-10" twice.
     * SoftVersion is the app's version name once init has set context (Build.VERSION.RELEASE before).
     */
    private void refreshPhoneInfo() {
        //获取手机基本信息
        this.OSType = "android-" + Build.VERSION.RELEASE;
        this.ClientType = "安卓手机";
        // Joins manufacturer and model with a hyphen.
        this.MachineType = Build.MANUFACTURER + "-" + Build.MODEL;
        this.OSVersion = "android-" + Build.VERSION.RELEASE;
        this.SoftVersion = context == null ? Build.VERSION.RELEASE : AppUtil.getVersionName(context);
    }
}
