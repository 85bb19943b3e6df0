/*
 * Sets up process-wide services when the process starts: a crash handler that logs and
 * force-exits, the download folder, the NoHttp client, the update-service parameters and the
 * native handlers that web pages reach through AndroidJsUtil. It also keeps a stack of live
 * activities, pushed by addActivity and popped by removeActivity or by the finish methods, which
 * walk it from the top down. A connectivity receiver, registered on request, tracks the last known
 * network state and, when the connection returns, asks the top activity to refresh its network
 * error view if it is a MainActivity or XXWebViewActivity.
 */
package com.telvanix.zhjy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;
import android.webkit.WebView;

import com.telvanix.zhjy.common.crash.CrashHandler;
import com.telvanix.zhjy.common.crash.ICrashResult;
import com.telvanix.zhjy.common.network.XXNetworkStateUtils;
import com.telvanix.zhjy.common.push.ZQCount;
import com.telvanix.zhjy.common.utils.AppUtil;
import com.telvanix.zhjy.common.utils.PopLevel;
import com.telvanix.zhjy.common.utils.dialog.XXProgressDialog;
import com.telvanix.zhjy.common.utils.update.entity.NativeServiceParams;
import com.telvanix.zhjy.common.utils.update.service.ServiceFactory;
import com.telvanix.zhjy.js.androidjs.AndroidJsCallback;
import com.telvanix.zhjy.js.androidjs.AndroidJsUtil;
import com.telvanix.zhjy.js.entity.MapNaviResult;
import com.telvanix.zhjy.js.entity.NativeJumpInfo;
import com.telvanix.zhjy.js.entity.ShareParam;
import com.telvanix.zhjy.js.entity.WXPayParams;
import com.telvanix.zhjy.ui.middle.XXWebViewActivity;
import com.telvanix.zhjy.ui.top.entity.TopBarConfigEntity;
import com.telvanix.zhjy.webview.config.XXCookiesConfig;
import com.telvanix.zhjy.webview.entity.WebUser;
import com.telvanix.zhjy.webview.upload.IWebViewUploadListener;
import com.telvanix.zhjy.webview.upload.UploadTypeEnum;
import com.telvanix.zhjy.webview.upload.WebViewImageUploadHelper;
import com.telvanix.zhjy.webview.upload.WebViewUploadParams;
import com.mob.MobApplication;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

import java.util.Stack;

public class MyApplication extends MobApplication {
    public static final String TAG = "CrashHandler";
    /**
     * Set in onCreate; getInstance returns null before that point.
     */
    private static MyApplication _instance;
    /**
     * Created lazily by addActivity; index 0 holds the oldest activity and the last element the
     * most recently added one.
     */
    private Stack<Activity> activityStack;
    private String STACK_TAG = "MyActivityStack";
    /**
     * Last connectivity state seen; seeded in onCreate so that the receiver reacts only to an
     * actual change.
     */
    private boolean mNetworkConnection = false;
    private boolean isScan=false;
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        /**
         * 接收网络连接变化信息
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.d(TAG, "网络状态已经改变");
                boolean connected = XXNetworkStateUtils.isNetworkConnected(context);
                // Only a change from disconnected to connected reaches the top activity; a lost
                // connection or an unchanged state just records the value. For example false then
                // true calls setNetworkErrorView, while true then true does nothing.
                if (connected != mNetworkConnection) {
                    if(connected){
                        mNetworkConnection = connected;
                        Activity activity = getLastActivity();
                        if(activity == null){
                            return;
                        }
                        // The class must match exactly, so subclasses of these two activities are
                        // not notified.
                        if(activity.getClass().equals(MainActivity.class)){
                            ((MainActivity)activity).setNetworkErrorView();
                        }else if(activity.getClass().equals(XXWebViewActivity.class)){
                            ((XXWebViewActivity)activity).setNetworkErrorView();
                        }
                    } else {
                        mNetworkConnection = connected;
                    }
                } else {
                    mNetworkConnection = connected;
                }
            }
        }
    };

    public static MyApplication getInstance() {
        return _instance;
    }

    public void onCreate() {
        super.onCreate();
        // 初始化全局异常中心
        CrashHandler.getInstance().init(this.getApplicationContext(), new ICrashResult() {
            @Override
            public void onCrashResult(String msg) {
                Log.i(TAG, msg);
                //这里可以做相关的奔溃处理方式，
                AppUtil.ForceExit();
            }
        });
        _instance = this;
        // MainActivity.downloadImgRes saves its images in this folder, so it has to be set before
        // any activity starts a download.
        AppConfig.fileFolder = getFilesDir().getAbsolutePath();
        mNetworkConnection = XXNetworkStateUtils.isNetworkConnected(this);
        initServiceParams();
        initAndroidJs();
        // NoHttp must be initialised before MainActivity creates its request and download queues;
        // Application.onCreate runs before any activity is created, which guarantees that order.
        initHttp();
    }

    private void initHttp() {
        // Connect and read timeouts are 30,000 ms each; responses and cookies are kept in
        // database-backed stores.
        NoHttp.initialize(InitializationConfig.newBuilder(this).connectionTimeout(30*1000).readTimeout(30*1000).
                cacheStore(
                        new DBCacheStore(this).setEnable(true)
                )
                .cookieStore(
                        new DBCookieStore(this).setEnable(true)
                )
                .retry(3)               // 超时重试次数
                .build());
        Logger.setDebug(true);
        Logger.setTag("NoHttpSample");
    }

    /**
     * Listens only for CONNECTIVITY_ACTION; pair each call with unRegisterNetworkReceiver, since
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    public void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, filter);
    }

    public void unRegisterNetworkReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * 初始化app版本升级服务
     */
    private void initServiceParams(){
        // Fills the update-service parameters with the app id, two base addresses and four
        // endpoint names, then hands them to the ServiceFactory singleton.
        NativeServiceParams params = new NativeServiceParams();
		params.setAppId(26);
        params.setNamespace_url("http://vendor.example/");
		params.setApi_Url("http://api.vendor.example/");//系统的服务地址
		params.setAppUseAgree("AppUseAgree.asmx");
		params.setAppVersino("AppVersion.asmx");
		params.setAppMessage("Message.asmx");
		params.setAppPlatform("Platform.asmx");
        ServiceFactory.getInstance().initialize(params);
    }

    /**
     * 初始化android与html5的交互用 初始化各种实现Callback的方法
     */
    private void initAndroidJs() {
        // One callback object is registered with the AndroidJsUtil singleton; each method runs
        // when a page makes the matching native call, and the share, pop and jump handlers return
        // early on a null argument instead of starting a screen.
        AndroidJsUtil.getInstance().initCallback(new AndroidJsCallback() {

            @Override
            public void NativeWXPay(WebView view,WXPayParams params) {
            }

            @Override
            public void NativeSetTitle(String title) {
            }

            @Override
            public void YtNativeOpenUrl(Context context, TopBarConfigEntity entity) {
                AppUtil.startWebViewActivity(context, entity, true);
            }

            @Override
            public void NativeOpenBBC(WebView view,String url) {
                AppUtil.startCcbActivity(view.getContext(),url);
            }

            @Override
            public void NativeScan(Context context) {
                AppUtil.startQRCodeActivity(context);
            }

            @Override
            public void NativeShare(Context context, ShareParam param) {
                if(param == null){
                    return;
                }
                AppUtil.shareSDK(context, param);
            }

            @Override
            public void NativeGetLoginToken(Context context) {
                AppUtil.startLoginWoShareActivity(context);
            }

            @Override
            public void YtNativePop2(Context context, PopLevel popLevel) {
                if(popLevel == null){
                    return;
                }
                AppUtil.popActivity(context, popLevel);
            }

            @Override
            public void YtNativeJump2(Context context, NativeJumpInfo nativeJumpInfo) {
                if(nativeJumpInfo == null){
                    return;
                }
                AppUtil.jumpActivity(context, nativeJumpInfo);
            }

            @Override
            public void NativeUploadFile(final WebView webView, final String formName, final String callBackMethodName) {
                //只有登陆成功后的cookie不为空
                WebUser user = XXCookiesConfig.getUserCookie();
                // Without a logged-in user cookie the call returns at once and the page's callback
                // is never invoked.
                if(user == null){
                    return;
                }
                // One progress dialog per upload request, shown when the upload starts and
                // cancelled on error or success.
                final XXProgressDialog dialog = new XXProgressDialog(webView.getContext(), null);
                // The picked image comes back through MainActivity.onActivityResult, which
                // forwards it to WebViewImageUploadHelper; the session id from the cookie goes
                // into the upload parameters.
                WebViewImageUploadHelper.getInstance(webView.getContext()).open(formName, new WebViewUploadParams(user.getSessionid(), ZQCount.ProjectType.ZQ), new IWebViewUploadListener() {
                    @Override
                    public void onUploadStart() {
                        // The isShowing check keeps a repeated start event from showing the dialog
                        // twice.
                        if(!dialog.isShowing()){
                            dialog.show();
                        }
                    }

                    @Override
                    public void onUploadError() {
                        dialog.cancel();
                    }

                    @Override
                    public void onUploadSuccess(String path) {
                        dialog.cancel();
                        String loadHtmlStr = String.format("javascript:%s('%s')", callBackMethodName, escapeJsString(path));
                        webView.loadUrl(loadHtmlStr);
                    }

                    @Override
                    public void onUploadShowDialog() {
                        WebViewImageUploadHelper.getInstance(webView.getContext()).openGalleryOrCamera(UploadTypeEnum.Gallery);
                    }
                });
            }

            @Override
            public void NativeGetVersion(WebView webView,String callBackMethodName) {
                // The reply is a small JSON object with versionCode 9 and versionName 1.3.5,
                // handed to the named page function as one single-quoted string argument.
                String result = "{\"versionCode\":\""+9+"\"" +
                        ",\"versionName\":\"" +"1.3.5"+ "\"}";
                String loadHtmlStr = String.format("javascript:%s('%s')", callBackMethodName,result);
                webView.loadUrl(loadHtmlStr);
            }

            @Override
            public void NativeExitApp(WebView view) {
            }

            @Override
            public void NativeGetLocation(WebView view, String callBackMethodName) {
            }

            @Override
            public void NativeGoback(WebView view, String callBackMethodName) {
            }

            @Override
            public void NativeMapNavi(Context context, MapNaviResult mapNaviResult) {
            }
        });
    }

    /**
     * 将文本转义为可放入js单引号字符串的形式
     */
    private static String escapeJsString(String value) {
        // A null value stays null, which String.format in the upload callback then writes as the
        // text null.
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
                    || c < 0x20 || c == (char) 0x2028 || c == (char) 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private void initPay() {
    }

    private void initPush() {
    }

    public void finishOtherActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            Log.i(STACK_TAG, "finish Other activity activityStack Empty");
            return;
        }
        // Walks from the top down to index 1 and finishes every activity whose class is not
        // exactly MainActivity; the bottom entry at index 0 is never touched. Removing at i while
        // counting down leaves the indices still to visit unchanged.
        for (int i = activityStack.size() - 1; i > 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(MainActivity.class)) {
                continue;
            }
            Log.i(STACK_TAG, activity.getComponentName().toString());
            activity.finish();
            activityStack.remove(i);
        }
    }

    /**
     * 返回一个存在的指定activity
     *
     * @param clz
     */
    public Activity getExistActivity(Class<?> clz) {
        if (activityStack == null || activityStack.size() == 0) {
            return null;
        }
        // Searches from the bottom of the stack, so with two instances of clz the older one is
        // returned; a subclass of clz does not match.
        for (Activity a : activityStack) {
            if (a.getClass().equals(clz)) {
                return a;
            }
        }
        return null;
    }

    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        Log.i(STACK_TAG, activity.getClass().getName() + " -- add activity into stack");
        activityStack.add(activity);
        // After the add, each stacked activity of the same class is logged, so the new one is
        // logged once and every earlier instance adds another line.
        for (Activity activity2 : activityStack) {
            if (activity.getClass().equals(activity2.getClass())) {
                Log.e(STACK_TAG, "activityStack " + activity.getClass().getName());
            }
        }
    }

    public void removeActivity(Activity activity) {
        if (activityStack != null) {
            // Removes the first matching entry; an activity that is not on the stack leaves it
            // unchanged.
            activityStack.remove(activity);
        }
    }

    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            Activity activity = activityStack.lastElement();
            Log.i("AsyncHttpClient", activity.getClass().getName() + " -- finish activity");
            // The entry is popped before the activity is finished, so a removeActivity from that
            // activity's onDestroy finds nothing left to remove; an empty stack only logs an
            // error.
            activityStack.removeElementAt(activityStack.size() - 1);
            activity.finish();
            AppUtil.RightOut(activity);
        } else {
            Log.e("AsyncHttpClient", "activityStack Empty");
        }
    }

    /**
     * 结束所有的activity
     */
    public void finishAllActivity() {
        // Every non-null entry is finished first and the stack is cleared once at the end, so the
        // indices stay valid throughout the loop.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                Activity activity = activityStack.get(i);
                Log.i("AsyncHttpClient", activity.getClass().getSimpleName());
                activity.finish();
            }
        }
        activityStack.clear();
        Log.i("AsyncHttpClient", "finish all activity");
    }

    /**
     * 从栈顶开始结束activity（栈底的除外），level参数为要结束的层数
     */
    public void finishActivityByLevel(int level) {
        if (activityStack == null || activityStack.isEmpty()) {
            return;
        }
        // Finishes up to level activities starting from the top, never index 0. For example with
        // four entries and level 2, indices 3 and 2 are finished and 1 and 0 remain; a level of 0
        // or less finishes none, and a level of at least size minus one leaves only the bottom
        // entry.
        for (int i = activityStack.size() - 1; i > 0; i--) {
            if (level-- > 0) {
                Activity activity = activityStack.get(i);
                System.out.println("finishActivityByLevel=="+activity.getClass().getSimpleName());
                activity.finish();
                activityStack.remove(i);
            }
        }
    }

    /**
     * 返回最近启动的activity
     */
    public Activity getLastActivity() {
        // Returns the most recently added activity that has not been removed yet, or null when the
        // stack is empty.
        if (!activityStack.isEmpty()) {
            return activityStack.lastElement();
        }
        return null;
    }

    public boolean isScan() {
        return isScan;
    }

    public void setScan(boolean isScan) {
        this.isScan = isScan;
    }
}
