/*
 * Gathers static helpers used across the app's screens: launching activities with a paired slide
 * transition, opening web pages in XXWebViewActivity with a top-bar entity, a two-press exit,
 * logout against the SSO endpoint, and opening dialer or chat URI schemes. Most navigation helpers
 * follow one pattern: build an Intent, start it (often for result with request code 1), then call
 * LeftIn so the transition applies to that start. Persistent flags live in SharedPreferences under
 * keys built from the installed version name, so a new version name starts again from the
 * defaults. The only mutable static state is isExit, which links consecutive exitApp calls.
 */
package com.telvanix.zhjy.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telvanix.zhjy.MainActivity;
import com.telvanix.zhjy.MyApplication;
import com.telvanix.zhjy.R;
import com.telvanix.zhjy.ccb.companybank.CcbMainActivity;
import com.telvanix.zhjy.common.utils.dialog.IDialogCallback;
import com.telvanix.zhjy.common.utils.dialog.XXDialogUtil;
import com.telvanix.zhjy.common.utils.resources.ResourceUtil;
import com.telvanix.zhjy.js.entity.NativeJumpInfo;
import com.telvanix.zhjy.js.entity.ShareParam;
import com.telvanix.zhjy.qrcode.ZBarScanActivity;
import com.telvanix.zhjy.ui.middle.XXWebViewActivity;
import com.telvanix.zhjy.ui.top.CustomTopBarConfig;
import com.telvanix.zhjy.ui.top.entity.TopBarConfigEntity;
import com.telvanix.zhjy.usercenter.AboutUsActivity;
import com.telvanix.zhjy.usercenter.SettingActivity;
import com.telvanix.zhjy.usercenter.XianTeHuiActivity;
import com.telvanix.zhjy.webview.config.XXCookiesConfig;
import com.telvanix.zhjy.webview.entity.WebUser;
import com.telvanix.zhjy.woshare.LoginWoShareActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** App工具类 */
public class AppUtil {

    /** 是否再次点击退出的标记 */
    private static boolean isExit      = false;

    /** 记住版本号的key */
    private static final String KEY_GUIDE_ACTIVITY = "guide_activity";

    /** 记住版本和类型的key */
    private static final String KEY_DOWNLOAD_IMG_TYPE = "type_";

    /** 广告图倒计时关键字 */
    private static final String KEY_COUNTDOWN = "countdown_";
    /** 广告图展示关键字 */
    private static final String KEY_ISDISPLAY_AD = "_ad_display";
    /** 欢迎图展示关键字 */
    private static final String KEY_ISDISPLAY_WELCOME = "_welcome_display";

    /**
     * Preference file holding the per-version first-entry flag written by setFirstGuide and read
     * by isFirstEnter.
     */
    private static final String SHAREDPREFERENCES_NAME = "my_pref";

    /**
     * 右入左出
     *
     * @param activity
     */
    public static void RightOut(Activity activity) {
        // overridePendingTransition only affects a transition if it is called right after
        // startActivity or finish; here the incoming screen uses push_left_in and the outgoing one
        // push_right_out.
        activity.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_right_out);
    }

    /**
     * 左入右出
     *
     * @param activity
     */
    public static void LeftIn(Activity activity) {
        // Counterpart of RightOut with the right-in / left-out pair; the launchers below call it
        // right after starting an activity, and skip it when the context is not an Activity.
        activity.overridePendingTransition(R.anim.push_right_in,
                R.anim.push_left_out);
    }

    /** 强制关闭应用 */
    public static void ForceExit() {
        // Kills this process by its own pid, so no activity lifecycle callbacks such as onDestroy
        // run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 隔一段时间双击退出
     *
     * @param context
     */
    public static void exitApp(Context context, String str) {
        // First press: isExit is false, so it is armed, the confirm toast is shown with str
        // appended, and a reset is scheduled. A second press within 2 s finds it true and takes
        // the else branch, which casts context to MyApplication, so callers must pass the
        // application context.
        if (!isExit) {
            isExit = true;
            Toast.makeText(context,
                    context.getString(R.string.str_exit_confirm) + str,
                    Toast.LENGTH_SHORT).show();
            // Built without arguments, the handler uses the calling thread's Looper, so exitApp
            // needs a thread that has one, such as the main thread.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only message 0 clears the flag, and it is the one sent below.
                    if (msg.what == 0x0) {
                        isExit = false;
                    }
                }

            };
            // The flag resets after 2000 ms. For example, presses at t=0 and t=1.5 s exit, while
            // presses at t=0 and t=2.5 s each only show the toast.
            handler.sendEmptyMessageDelayed(0x00, 2 * 1000);
        } else {
            ((MyApplication) context)
                    .finishAllActivity();
        }
    }

    /**
     * @方法解释 启动WebViewActivity
     * @param entity
     *                参数
     * @param addRequestHeader
     *                是否添加访问请求头
     */
    public static void startWebViewActivity(Context context,
                                            TopBarConfigEntity entity,
                                            boolean addRequestHeader) {
        // The entity travels as the "obj" extra, so TopBarConfigEntity has to be Serializable or
        // Parcelable for this putExtra overload.
        Intent intent = new Intent(context, XXWebViewActivity.class);
        intent.putExtra("obj", entity);
        intent.putExtra("add_request_header", addRequestHeader);
        // Only an Activity can have its pending transition overridden, so a non-Activity context
        // starts without LeftIn.
        if (context instanceof Activity) {
            context.startActivity(intent);
            AppUtil.LeftIn((Activity) context);
        } else {
            context.startActivity(intent);
        }

    }

    /**
     * 启动建行o+
     *
     * @param context
     * @param url
     */
    public static void startCcbActivity(Context context, String url) {
        // Same launch pattern as startWebViewActivity, passing the raw url as the "url" extra.
        Intent intent = new Intent(context, CcbMainActivity.class);
        intent.putExtra("url", url);
        if (context instanceof Activity) {
            context.startActivity(intent);
            AppUtil.LeftIn((Activity) context);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * @方法解释 带有返回值的跳转API
     */
    public static void startActivityWithResult(Activity context,
                                               Class<?> classs,
                                               int requestCode) {
        // classs is started for result, so the caller's onActivityResult receives requestCode when
        // it finishes.
        Intent intent = new Intent(context, classs);
        context.startActivityForResult(intent, requestCode);
        AppUtil.LeftIn(context);
    }

    /**
     * @方法解释 启动二维码Activity
     */
    public static void startQRCodeActivity(Context context) {
        // Unchecked cast: a non-Activity context throws ClassCastException. The scan result
        // returns to this activity's onActivityResult with request code 1.
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, ZBarScanActivity.class);
        activity.startActivityForResult(intent, 1);
        // 左入右出
        AppUtil.LeftIn(activity);
    }

    /**
     * @方法解释 启动扫一扫后的结果页面
     */
    public static void startScanResultActivity(Context context, String url) {
        // The url is passed through XXUrlUtil.getLink and placed in a back-button-plus-title top
        // bar titled with str_scan_result.
        TopBarConfigEntity entity = CustomTopBarConfig.getInstance()
                .getTopBar_BackBtn_Title(context,
                        context.getString(R.string.str_scan_result),
                        XXUrlUtil.getLink(url));
        // Unlike startCommonWebActivity, scanned URLs open with addRequestHeader false.
        startWebViewActivity(context, entity, false);
    }

    /**
     * @方法解释 通用启动web的方法
     */
    public static void startCommonWebActivity(Context context,
                                              String url,
                                              String title) {
        // Same as startScanResultActivity, but with a caller-supplied title and addRequestHeader
        // true.
        TopBarConfigEntity entity = CustomTopBarConfig.getInstance()
                .getTopBar_BackBtn_Title(context, title, XXUrlUtil.getLink(url));
        startWebViewActivity(context, entity, true);
    }

    /**
     * @方法解释 启动搜索界面
     */
    public static void startSearchActivity(Context context) {
        // The top bar comes from getTopBar_Search, and no URL is passed here.
        TopBarConfigEntity obj = CustomTopBarConfig.getInstance()
                .getTopBar_Search(context);
        startWebViewActivity(context, obj, true);
    }

    /**
     * @方法解释 启动我的共享(登陆)
     */
    public static void startLoginWoShareActivity(Context context) {
        // Same cast precondition and request code 1 as startQRCodeActivity.
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, LoginWoShareActivity.class);
        activity.startActivityForResult(intent, 1);
        // 左入右出
        AppUtil.LeftIn(activity);
    }

    /** 进入设置页面 */
    public static void startSettingActivity(Activity context) {
        // Request code 1 is also used by the other for-result launchers here, so callers must tell
        // results apart by other means.
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivityForResult(intent, 1);
        AppUtil.LeftIn(context);
    }

    /** 进入关于我们页面 */
    public static void startAboutUsActivity(Activity context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivityForResult(intent, 1);
        AppUtil.LeftIn(context);
    }

    /** 综合移除Activity方法 */
    public static void popActivity(Context context, PopLevel obj) {
        // Non-Activity contexts are ignored entirely, since the application is reached through
        // Activity.getApplication().
        if (context instanceof Activity) {
            MyApplication app = (MyApplication) ((Activity) context)
                    .getApplication();
            // How many screens a level removes is decided by MyApplication.finishActivityByLevel.
            app.finishActivityByLevel(obj.getLevel());

            // Refresh happens only when the flag equals exactly 1.
            if (obj.getIsNeedFresh() == 1) {
                // Read after the removals, so this is the last activity recorded once they are
                // done. It is dereferenced directly, so it must be non-null when a refresh is
                // requested.
                Activity ac = app.getLastActivity();
                // getClass().equals matches XXWebViewActivity exactly, so subclasses are not
                // refreshed.
                if (ac.getClass().equals(XXWebViewActivity.class)) {
                    ((XXWebViewActivity) ac).refreshWebView(false);
                }
            }
        }
    }

    /** 跳转到相应的手机界面 */
    public static void jumpActivity(Context context, NativeJumpInfo obj) {
        // Cast precondition: context must be an Activity.
        Activity activity = (Activity) context;
        MyApplication app = (MyApplication) activity.getApplication();
        app.finishOtherActivity();
        MainActivity ac = (MainActivity) app
                .getExistActivity(MainActivity.class);
        // Returns silently when no MainActivity instance is registered, after the other activities
        // have already been finished.
        if (ac == null) return;
        // equals is called on uiid itself, so a null uiid throws. Unknown values fall through and
        // change nothing beyond the activity clearing above. Tab indexes do not follow the order
        // of the checks: for example, "zwzc" selects tab 1 and "bmfw" tab 2.
        String uiid = obj.getUiid();
        if (uiid.equals("home")) {
            ac.selectTab(0);
        } else if (uiid.equals("bmfw")) {
            ac.selectTab(2);
        } else if (uiid.equals("company")) {
            ac.selectTab(3);
        } else if (uiid.equals("usercenter")) {
            ac.selectTab(4);
        } else if (uiid.equals("zwzc")) {
            ac.selectTab(1);
        } else if (uiid.equals("setting")) {
            // "setting" opens SettingActivity from the passed activity and also selects tab 4, the
            // same tab as "usercenter".
            startActivityWithResult(activity, SettingActivity.class, 1);
            ac.selectTab(4);
        } else if (uiid.equals("xth")) {
            // "xth" opens XianTeHuiActivity without changing the selected tab.
            startActivityWithResult(activity, XianTeHuiActivity.class, 1);
        }

    }

    /** shareSDK分享 */
    public static void shareSDK(Context context, ShareParam param) {
        // url fills both the title link and the share link; the title itself is always the app
        // name, never a value from param.
        String url = param.getUrl();
        String detail = param.getContent();
        String image_url = param.getImage();
        // All setters run before show(context), which displays the share UI with these values.
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(context.getString(R.string.app_name));
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(detail);
        // imageUrl是图片的网络路径
        oks.setImageUrl(image_url);
        // 分享链接
        oks.setUrl(url);

        // 启动分享GUI
        oks.show(context);
    }

    /** 注销 */
    public static void loginOut(final Context context) throws UnsupportedEncodingException {
        // Each call creates a new client. The request runs asynchronously, so loginOut returns
        // before any answer arrives and the outcome is handled in the callbacks.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        // The values below are encoded here; the client must not decode and re-encode the URL.
        client.setURLEncodingEnabled(false);
        // No stored user cookie means no request and no toast.
        WebUser wu = XXCookiesConfig.getUserCookie();

        if (wu == null) return;

        // The three placeholders are replaced below with encoded session values.
        String url = "http://sso.example/logout.sso?u={username}&s={id}&t={token}";

        // Each value is percent-encoded as GB2312 before substitution, so for example a space
        // becomes "+". A null field makes URLEncoder throw, and an unsupported charset propagates
        // UnsupportedEncodingException to the caller.
        url = url.replace("{username}", URLEncoder.encode(wu.getUsername(), "gb2312"));
        url = url.replace("{id}", URLEncoder.encode(wu.getSessionid(), "gb2312"));
        url = url.replace("{token}",
                URLEncoder.encode(wu.getToken(), "gb2312"));

        // The try only covers issuing the request; exceptions thrown later inside the callbacks
        // are not caught here.
        try {
            client.get(url, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode,
                                      Header[] headers,
                                      String responseString,
                                      Throwable throwable) {
                    // Network or HTTP errors only show str_exit_fail, leaving cookies and
                    // activities untouched.
                    throwable.printStackTrace();
                    Toast.makeText(context,
                            context.getString(R.string.str_exit_fail),
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int statusCode,
                                      Header[] headers,
                                      String responseString) {
                    System.out.println("responseString=="+responseString);
                    // An empty body is treated as success. Any non-empty body, even with status
                    // 200, counts as failure.
                    if (TextUtils.isEmpty(responseString)) {
                        // 注销成功
                        DoLogout(context, true);
                    } else {
                        Toast.makeText(context,
                                context.getString(R.string.str_exit_fail),
                                Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 执行注销 */
    private static void DoLogout(Context context, boolean isLoginWoshare) {

        // Local session cookies are dropped first. The cast that follows requires context to be an
        // Activity.
        XXCookiesConfig.clearCookies(context);

        MyApplication app = (MyApplication) ((Activity) context)
                .getApplication();
        // After finishActivity, MainActivity, if still registered, is reset to tab 0, the tab
        // jumpActivity uses for "home".
        app.finishActivity();
        MainActivity ac = (MainActivity) app
                .getExistActivity(MainActivity.class);
        if (ac != null) ac.selectTab(0);
    }

    public static void callPhone(Activity activity, String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // With ACTION_VIEW, a tel: URI opens the dialer with the number filled in rather than
        // placing the call.
        intent.setData(Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);
    }

    /** qq是QQ号码 */
    public static void openQQ(Activity activity, String qq) {
        // qq is appended unencoded to the chat URI. If no installed app handles the scheme,
        // startActivity throws ActivityNotFoundException.
        String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse(qqUrl)));

    }

    public static String getQQNumber(String url) {
        System.out.println("getQQNumber=="+url);
        // The pattern is anchored at both ends, so the whole url must match it exactly; a full
        // match with uin=12345 yields "12345". Any other parameter order or extra text returns
        // null, and a null url throws from matcher.
        Pattern p = Pattern.compile("^tencent://message/\\?uin=([0-9]+)&Site=qq&Menu=yes$");
        Matcher m = p.matcher(url);
        if (m.find()) {
            String flag = m.group(1);
            System.out.println("flag=="+flag);
            return flag;
        } else {
            return null;
        }
    }

    public static void openSkype(final Activity activity, String skypeNum) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("skype:" + skypeNum));
        // IntentUtil.isIntentSafe chooses between launching the scheme and showing a dialog. The
        // dialog's texts are looked up by resource name, so those string resources must exist.
        if (IntentUtil.isIntentSafe(activity, intent)) {
            activity.startActivity(intent);
        } else {
            XXDialogUtil.showDialog(activity, activity.getString(ResourceUtil
                    .getValueIntByName(activity,
                            "str_skype_not_install_tips",
                            "string")), activity.getString(ResourceUtil
                    .getValueIntByName(activity, "str_ok", "string")), activity
                    .getString(ResourceUtil.getValueIntByName(activity,
                            "str_cancel",
                            "string")), new IDialogCallback() {

                @Override
                public void ok() {
                    // OK opens a download page in the browser, and cancel does nothing.
                    IntentUtil.openWebBrowser(activity,
                            "http://skype.gmw.cn/down/skype-for-android.html");
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    public static String getSkypeNumber(String skypeUrl) {
        // \w+ accepts only letters, digits and underscore, and the ?call suffix is required. With
        // the scheme prefix, "name_1?call" yields "name_1", while an id such as "a.b" returns
        // null.
        Pattern p = Pattern.compile("^skype:(\\w+)\\?call$");
        Matcher m = p.matcher(skypeUrl);
        if (m.find()) {
            String flag = m.group(1);
            System.out.println("flag=="+flag);
            return flag;
        } else {
            return null;
        }
    }

    /**
     * @方法解释 判断是否是第一次进入
     * @return true 是第一次进入 , false 不是第一次进入
     */
    public static boolean isFirstEnter(Context context) {
        // A null context reports false, meaning not a first entry.
        if (context == null) { return false; }

        SharedPreferences sp = context
                .getSharedPreferences(SHAREDPREFERENCES_NAME,
                        Context.MODE_PRIVATE);
        // The key is the prefix plus the version name, e.g. version 2.0.1 gives
        // guide_activity2.0.1, so each new version name counts as a first entry again.
        String guide = KEY_GUIDE_ACTIVITY + getVersionName(context);
        String result = sp.getString(guide, "");

        System.out.println("首次进入界面=" + result);
        // Only the string "false", in any case, means already seen. A missing key yields "" and
        // therefore true.
        if (result.equalsIgnoreCase("false")) { // 如果是false,则标识非首次进入
            return false;
        } else {
            return true;
        }
    }

    /**
     * @方法解释 第一次首次后调用该方法,下次进入不会再展示引导画面
     * @说明 是以版本号形式增加key的
     */
    public static void setFirstGuide(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences(SHAREDPREFERENCES_NAME,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String guide = KEY_GUIDE_ACTIVITY + getVersionName(context);
        // Stores the string "false", not a boolean, to match the string comparison in
        // isFirstEnter; commit writes synchronously.
        editor.putString(guide, "false");
        editor.commit();
    }

    /**
     * @方法解释 获取版本名称{ 比如 2.0.1 }
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context
                    .getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the lookup fails, the fallback 1.0.0 is returned, so the version-keyed preferences
        // then use 1.0.0 keys.
        return "1.0.0";
    }

    /**
     * @方法解释 保存和判断图片资源版本号的方法
     * @说明 传过来的imgVersion的值是从后台接口接到的数据
     */
    public static boolean isDownloadImg(Context context,
                                        String fileName,
                                        String imgVersion) {
        if (context == null) { return false; }

        // fileName selects the preference file, so each caller's image set is tracked separately
        // under the same version-scoped key.
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        String imgType = KEY_DOWNLOAD_IMG_TYPE + getVersionName(context);
        String result = sp.getString(imgType, "");

        System.out.println("判断图片资源版本号=" + result);

        // The comparison ignores case. Any difference records the new value and returns true,
        // including the first run where "" is stored: stored "3" against "4" gives true, and a
        // repeat call with "4" gives false. A null imgVersion always counts as different.
        if (!result.equalsIgnoreCase(imgVersion)) {
            // 如果类型不是同一个的,则设置为同一个
            setDownloadImgVersion(context, fileName, imgVersion);
            return true;
        } else {
            return false;
        }
    }

    /**
     * @方法解释 保存图片资源版本号
     * @说明 传过来的imgVersion的值是从后台接口接到的数据
     */
    public static void setDownloadImgVersion(Context context,
                                             String fileName,
                                             String imgVersion) {
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String imgType = KEY_DOWNLOAD_IMG_TYPE + getVersionName(context);
        editor.putString(imgType, imgVersion);
        editor.commit();
    }

    /** 设置广告图展示时间和是否展示 */
    public static void setDownloadImgPayTime(Context context,
                                             int payTime,
                                             boolean isDisplay) {
        // All splash settings share the file named by KEY_COUNTDOWN. The countdown is keyed by the
        // bare version name, and the flags by version name plus a suffix.
        SharedPreferences sp = context.getSharedPreferences(KEY_COUNTDOWN,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // payTime is stored under the bare version name, e.g. key 2.0.1 → 5, and read back by
        // getDownloadImgPayTime.
        editor.putInt(getVersionName(context), payTime);
        editor.putBoolean(getVersionName(context) + KEY_ISDISPLAY_AD,
                isDisplay);
        editor.commit();
    }

    /** 获取广告图停留时间 */
    public static int getDownloadImgPayTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_COUNTDOWN,
                Context.MODE_PRIVATE);
        // Returns 4 when nothing was stored for the current version. The unit is whatever the
        // caller of setDownloadImgPayTime used.
        int payTime = sp.getInt(getVersionName(context), 4);
        System.out.println("广告图倒计时=" + payTime);
        return payTime;
    }

    /** 保存广告图状态 */
    public static void setSplashADState(Context context, boolean isDisplay) {
        SharedPreferences sp = context.getSharedPreferences(KEY_COUNTDOWN,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Writes the same key as the flag in setDownloadImgPayTime, without touching the
        // countdown.
        editor.putBoolean(getVersionName(context) + KEY_ISDISPLAY_AD,
                isDisplay);
        editor.commit();
    }

    /** 获取广告图状态 */
    public static boolean getSplashADState(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_COUNTDOWN,
                Context.MODE_PRIVATE);
        // Defaults to false, so after a version change the ad flag reads false until a setter
        // runs.
        boolean isDisplay = sp.getBoolean(getVersionName(context)
                + KEY_ISDISPLAY_AD, false);
        System.out.println("是否展示广告图=" + isDisplay);
        return isDisplay;
    }

    /** 保存启动图状态 */
    public static void setWelcomeState(Context context, boolean isDisplay) {
        SharedPreferences sp = context.getSharedPreferences(KEY_COUNTDOWN,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The welcome flag has its own suffix in the same file, so ad and welcome states are
        // independent.
        editor.putBoolean(getVersionName(context) + KEY_ISDISPLAY_WELCOME,
                isDisplay);
        editor.commit();
    }

    /** 获取启动图状态 */
    public static boolean getWelcomeState(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_COUNTDOWN,
                Context.MODE_PRIVATE);
        // Defaults to false when nothing has been saved for the current version name.
        boolean isDisplay = sp.getBoolean(getVersionName(context)
                + KEY_ISDISPLAY_WELCOME, false);
        System.out.println("是否展示启动图=" + isDisplay);
        return isDisplay;
    }
}
