/*
 * Base activity for web pages. In onCreate it registers itself on the MyApplication stack, records
 * the cookie user and asks for storage and camera permissions. Subclasses pass their WebView
 * through setWebViewParams and their page config through setTopBarConfigEntity. The config sets
 * the pay-page state and the refresh flag, and makes sure the top bar has a back control. The back
 * key and the Back action both go through goBack, which chooses what to do from payState. onResume
 * reloads when the login state changed. onActivityResult handles login results, the image upload
 * helper and file chooser answers for WebView's old and new callback styles.
 */
package com.telvanix.zhjy.ui.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.telvanix.zhjy.MainActivity;
import com.telvanix.zhjy.MyApplication;
import com.telvanix.zhjy.common.shake.ShakeHelper;
import com.telvanix.zhjy.common.utils.AppUtil;
import com.telvanix.zhjy.common.utils.PopLevel;
import com.telvanix.zhjy.common.utils.StringUtil;
import com.telvanix.zhjy.common.utils.dialog.IDialogCallback;
import com.telvanix.zhjy.common.utils.dialog.XXDialogUtil;
import com.telvanix.zhjy.common.utils.resources.ResourceUtil;
import com.telvanix.zhjy.js.base.JSMethodEnum;
import com.telvanix.zhjy.ui.top.TopBarConfigUtil;
import com.telvanix.zhjy.ui.top.entity.Controller;
import com.telvanix.zhjy.ui.top.entity.ControllerAction;
import com.telvanix.zhjy.ui.top.entity.TopBarConfigEntity;
import com.telvanix.zhjy.ui.top.entity.TopBarEntity;
import com.telvanix.zhjy.webview.config.XXCookiesConfig;
import com.telvanix.zhjy.webview.config.XXWebViewConfig;
import com.telvanix.zhjy.webview.config.XXWebViewConfigParams;
import com.telvanix.zhjy.webview.entity.WebUser;
import com.telvanix.zhjy.webview.upload.WebViewImageUploadHelper;
import com.telvanix.zhjy.woshare.WebLoginResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description: 公共web页面
 * @Project: zhjy
 */
public abstract class BaseWebViewActivity extends Activity {

    /**
     * Result codes from the login screen. onActivityResult compares resultCode against them, not
     * requestCode.
     */
    public static final int LOGIN_SUCCESS = 100;
    public static final int LOGIN_FAIL = 110;


    /**
     * 传递的request header key
     */
    public static final String Add_Request_Header_Key = "add_request_header";
    /**
     * 用于判断返回类型的url路径
     */
    private static final String IFRAME_INDEX_PATH = "/iframe-index.htm";

    /**
     * 返回或恢复时是否需要刷新页面
     */
    private boolean isBackRefresh = false;
    /**
     * The user seen at the last check. onResume compares it with the current cookie user to detect
     * a login, a logout or a token change.
     */
    protected WebUser curUser;

    /**
     * Set by a LOGIN_SUCCESS result, which arrives before onResume, so that onResume skips its own
     * reload. It is cleared on each pause.
     */
    private boolean isHaveResult = false;//true表示完成登录操作

    /**
     * Stays null until setTopBarConfigEntity receives a non-null entity. onPause reads it whenever
     * the WebView and config are set.
     */
    protected TopBarConfigEntity mEntity;

    /**
     * Both stay null until setWebViewParams runs. onResume and onPause check for null and skip
     * their WebView work until then.
     */
    private XXWebViewConfig mConfig;
    private WebView mWebView;

    /**
     * 当前页面类型（0普通 1支付 2支付完成 3直接返回）
     */
    private int payState = 0;

    protected MyApplication application;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * All three are requested together when write access is missing. Only the first grant result
     * sets IS_WRITE_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * Static, so it is shared by every page and keeps the last answer given on any of them.
     */
    public static boolean IS_WRITE_EXTERNAL_STORAGE = false;

    /**
     * url中是否包含"/iframe-index.htm"
     */
    private boolean goBackOrFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the application stack first, so later stack calls through application
        // include this page.
        initApplication();
        curUser = XXCookiesConfig.getUserCookie();
        // 检查存储权限
        verifyStoragePermissions(this);
    }

    protected void setTopBarConfigEntity(TopBarConfigEntity entity) {
        // A null entity is ignored, and any earlier entity and states stay as they were.
        if (entity == null) {
            return;
        }

        this.mEntity = entity;
        // 设置左侧按钮的类型
        setGoBackType();
        // Runs the back type, then the page type and refresh flag, then the top bar setup. All
        // three read the mEntity just assigned.
        setPageType();
        setTopBarConfigEntity();
    }

    /**
     * Subclasses call this before the lifecycle methods use the WebView. If the config or params
     * are null, initWebView is skipped, but the settings below still apply, so wv itself must not
     * be null.
     */
    protected void setWebViewParams(WebView wv, XXWebViewConfig config, XXWebViewConfigParams mParams) {
        mWebView = wv;
        mConfig = config;
        if (mConfig != null && mParams != null) {
            mConfig.initWebView(mWebView, mParams);
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later this lets HTTP resources load inside HTTPS pages in
            // compatibility mode. Earlier versions allow mixed content by default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setBlockNetworkImage(false);
    }

    /**
     * 设置左侧按钮类型 通过url中是否包含字符串"/iframe-index.htm"来判断
     */
    private void setGoBackType() {
        // getUrl is lowercased directly, so it must not be null. The match ignores case, so a URL
        // containing /IFRAME-INDEX.HTM also sets the flag.
        String url = mEntity.getUrl();
        url = url.toLowerCase();
        goBackOrFinish = url.contains(IFRAME_INDEX_PATH);
    }


    /**
     * 根据specialPageType设置页面类型：
     * payment为1，payed为2，directBack为3，其他为0
     * 并根据isNeed2FreshParentUI设置返回时是否刷新
     */
    private void setPageType() {
        // This local shadows the field until setPayPage copies it over. Matching is
        // case-sensitive, so "Payment" with a capital P stays 0, as do empty or unknown types.
        int payState = 0;
        String specialPageType = mEntity.getSpecialPageType();
        if (!TextUtils.isEmpty(specialPageType)) {
            if (specialPageType.equals("payment")) {
                payState = 1;
            } else if (specialPageType.equals("payed")) {
                payState = 2;
            } else if (specialPageType.equals("directBack")) {
                payState = 3;
            }
        }

        setPayPage(payState);
        // Only the value 1 turns refresh on, and 0 is the fallback given to toInt. For example,
        // "1" gives true and "2" gives false.
        boolean isBackRefresh = StringUtil.toInt(mEntity.getIsNeed2FreshParentUI(), 0) == 1;
        setBackRefresh(isBackRefresh);

    }

    private void setTopBarConfigEntity() {
        /**
         * 为空的话,加奇兵(默认功能）,返回按钮
         */
        if (mEntity.getWndCfg() == null) {
            // With no window config, a new one is built that holds only the back button
            // controller.
            TopBarEntity topBarEntity = new TopBarEntity();
            List<Controller> controllers = new ArrayList<>();
            //添加返回按钮
            Controller controller = TopBarConfigUtil.getInstance().getBackBtnController(this);
            controllers.add(controller);
            topBarEntity.setController(controllers);
            mEntity.setWndCfg(topBarEntity);
            return;
        }
        /**
         * 页面被设置为,功能列表为空,或者没有button按钮,显示奇兵(默认功能)
         */
        List<Controller> controllers = mEntity.getWndCfg().getController();
        String nav = mEntity.getWndCfg().getNavType();

        // Looks for any controller of type "button". getType must not return null here. If a
        // button is found, the list is kept unchanged.
        boolean isButton = false;
        if (controllers != null && controllers.size() > 0) {
            for (Controller bean : controllers) {

                if (bean.getType().equals("button")) {
                    isButton = true;
                    break;
                }
            }
        }
        // With no button, the back controller is appended (to a new list if there was none) and
        // written back with the same nav type.
        if (!isButton) {
            if (controllers == null) {
                controllers = new ArrayList<>();
            }
            Controller controller = TopBarConfigUtil.getInstance().getBackBtnController(this);
            controllers.add(controller);
            mEntity.getWndCfg().setNavType(nav);
            mEntity.getWndCfg().setController(controllers);
        }
    }

    /**
     * 根据页面类型处理返回
     * 返回值 true标识该事件被消费 false表示该事件未被消费
     */
    private boolean goBack() {
        // Only the payment and paid states report the event as consumed. States 0 and 3 act but
        // still return false to onKeyDown.
        boolean isConsume = false;
        switch (payState) {

            case 0:
                // Web history comes first. The page is left only when the WebView cannot go back
                // any further.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    if (!isBackRefresh) {
                        finishActivity();
                    } else {
                        //执行回调,弹出指定的通知父类的个数
                        popActivity(new PopLevel(1, 1));
                    }
                }
                break;

            case 1:
                // 从支付页面返回 弹出确认放弃付款对话框
                showPayPage();
                // Returns true so the back key is consumed while the confirm dialog is shown.
                isConsume = true;
                break;

            case 2:
                //针对支付成功页,直接回到主页
                turnOrderPage();
                isConsume = true;
                break;

            case 3:
                if (!isBackRefresh) {
                    finishActivity();
                } else {
                    //执行回调,弹出指定的通知父类的个数
                    popActivity(new PopLevel(1, 1));
                }
                break;
            default:
                break;
        }

        return isConsume;
    }

    private void showPayPage() {
        String title = "是否确定放弃付款";
        XXDialogUtil.showDialog(BaseWebViewActivity.this, title,
                "确定", "取消", new IDialogCallback() {
                    @Override
                    public void ok() {
                        // Confirming goes to the order page. Cancelling keeps the payment page
                        // open.
                        turnOrderPage();
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * 设置当前页面状态
     *
     * @param payState
     */
    private void setPayPage(int payState) {
        this.payState = payState;
    }

    /**
     * 设置是否需要刷新
     *
     * @param enable
     */
    private void setBackRefresh(boolean enable) {
        isBackRefresh = enable;
    }

    protected boolean getPullRefreshEnable() {
        if (mEntity == null) {
            return true;
        }
        // Without an entity, pull-to-refresh is on, and 1 is the fallback given to toInt. Any
        // value other than 1, such as "0", turns it off.
        int enable = StringUtil.toInt(mEntity.getIsCanPullToRefresh(), 1);
        return enable == 1;
    }

    protected void initBackView() {
        // The id is looked up by name at run time. If the layout has no layout_btn_back view,
        // nothing is wired.
        View backView = findViewById(ResourceUtil.getIdByName(BaseWebViewActivity.this, "layout_btn_back"));
        if (backView != null) {
            backView.setOnClickListener(baseClickListener);
        }
    }

    /**
     * Used by the back view and by top bar controls. The controls carry a ControllerAction tag
     * that names their action.
     */
    protected View.OnClickListener baseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // The back view leaves through the application stack, like the close action.
            if (id == ResourceUtil.getIdByName(BaseWebViewActivity.this, "layout_btn_back")) {
                finishActivity();
                return;
            }
            if (v.getTag() == null) {
                return;
            }
            ControllerAction controller = null;
            // A tag of some other type throws ClassCastException, which is caught here, so the
            // click is dropped.
            try {
                controller = (ControllerAction) v.getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (controller == null) {
                return;
            }

            String functionType = StringUtil.toString(controller.getFunName());

            // Back follows the same page-type rules as the back key, while Close ignores them. Any
            // other function name does nothing.
            if (functionType.equalsIgnoreCase(JSMethodEnum.Back.getMethodValue())) {
                goBack();
            } else if (functionType.equalsIgnoreCase(JSMethodEnum.Close.getMethodValue())) {
                finishActivity();
            }
        }
    };

    private void initApplication() {
        // The cast assumes the application object is a MyApplication.
        application = (MyApplication) getApplication();

        /**
         * 将当前Activity入栈
         */
        application.addActivity(this);
    }

    /**
     * 关闭当前页面记录的Activity
     */
    public void finishActivity() {
        application.finishActivity();
    }

    /**
     * @Description: 关闭其他Activity，回到主页面的个人中心或订单页
     */
    public void turnOrderPage() {
        // Other activities are closed first. The existing MainActivity is then used without a null
        // check, so it is expected to still be on the stack.
        application.finishOtherActivity();
        MainActivity mainActivity = (MainActivity) application.getExistActivity(MainActivity.class);
        // The paid state 2 leads to the user center. Any other state, such as giving up payment
        // from state 1, opens the order list instead.
        if (payState == 2) {
            mainActivity.turnUserCenterFragment();
        } else {
            String url = "http://u.mall.example/m/UserOrders.htm";
            mainActivity.turnOrderActivity(url);
        }
    }

    /**
     * @Description: 根据pop类型
     */
    public void popActivity(PopLevel popLevel) {
        AppUtil.popActivity(this, popLevel);
    }

    /**
     * 重新载入webview
     *
     * @param isPull
     */
    public void refreshWebView(boolean isPull) {
        if (mConfig != null) {
            // Does nothing until setWebViewParams has set a config.
            mConfig.reloadUrlWithHeader(isPull);
        }
    }

    /**
     * 设置网络错误界面
     */
    public void setNetworkErrorView() {
        if (mConfig == null) {
            return;
        }
        mConfig.setInternetErrorView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a WebView, goBack's result is returned and super is skipped. Without one, the page
        // is finished and super still gets the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null) {
                return goBack();
            } else {
                finishActivity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView == null || mConfig == null) {
            return;
        }
        WebUser user = XXCookiesConfig.getUserCookie();
        // One side null means a login or logout happened since the last check, so this resume
        // forces a refresh.
        if (curUser == null && user != null || curUser != null && user == null) {
            curUser = user;
            isBackRefresh = true;
        } else if (curUser != null && user != null) {
            // When both users exist, a different token (for example after switching accounts) also
            // forces a refresh.
            if (!curUser.getToken().equals(user.getToken())) {
                curUser = user;
                isBackRefresh = true;
            }
        }
        mWebView.onResume();

        // Reloads only when no login result arrived since the last pause. A login result is
        // handled in onActivityResult instead.
        if (isBackRefresh) {
            if (!isHaveResult) {
                mConfig.reloadUrlWithHeader(true);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView == null || mConfig == null) {
            return;
        }

        mWebView.onPause();
        // Each pause goes back to the entity's own refresh setting and forgets the login result,
        // so each resume decides again. The reset is skipped when the WebView or config is unset.
        isBackRefresh = StringUtil.toInt(mEntity.getIsNeed2FreshParentUI(), 0) == 1;
        isHaveResult = false;
    }

    @Override
    protected void onDestroy() {
        // The upload helper and shake are cleared only when this page had a WebView.
        if (mWebView != null) {
            WebViewImageUploadHelper.clearObject();
            ShakeHelper.stopShake();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 表示登录成功
         */
        if (resultCode == LOGIN_SUCCESS) {
            // Marks the result so the following onResume does not reload again.
            isHaveResult = true;
            // Reloads only when the WebView tag is non-empty and the intent holds a WebLoginResult
            // under "obj". data is read without a null check.
            String isIntercept = StringUtil.toString(mWebView.getTag());

            WebLoginResult result = (WebLoginResult) data.getSerializableExtra("obj");
            if (!TextUtils.isEmpty(isIntercept) && result != null) {
                mWebView.reload();
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        //表示登录失败 重新加载页面
        if (resultCode == LOGIN_FAIL) {
            // On failure, a non-empty tag alone triggers the reload. isHaveResult stays false, so
            // onResume may reload as well.
            String isIntercept = StringUtil.toString(mWebView.getTag());
            if (!TextUtils.isEmpty(isIntercept)) {
                mWebView.reload();
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // 上传图片(NativeUploadFile)选择的图片交给上传助手
        if (WebViewImageUploadHelper.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        // 选择本地图片的请求码
        if (requestCode != XXWebViewConfig.REQUEST_FILE_CHOOSER
        ) {
            return;
        }
        if (mConfig.chromeClient.mUploadMessage == null && mConfig.chromeClient.mUploadMessageAboveL == null) {
            return;
        }
        // This is null on cancel or when there is no data. The pre-5.0 branch then takes an OK
        // result with no data as a camera capture, and hands null on cancel.
        Uri result = data != null && resultCode == RESULT_OK ? data.getData() : null;
        // For Android > 5.0
        if (mConfig.chromeClient.mUploadMessageAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, data);
        }
        // For Android < 5.0
        else if (mConfig.chromeClient.mUploadMessage != null) {
            if (result != null) {
                mConfig.chromeClient.mUploadMessage.onReceiveValue(result);
            } else if (resultCode == RESULT_OK && data == null) {
                Uri uri = Uri.fromFile(new File(mConfig.chromeClient.mCameraFilePath));
                mConfig.chromeClient.mUploadMessage.onReceiveValue(uri);
            } else {
                mConfig.chromeClient.mUploadMessage.onReceiveValue(null);
            }
            // Cleared after each answer so that a later result does not reach a callback that has
            // already been used.
            mConfig.chromeClient.mUploadMessage = null;
        }
    }

    /**
     * For Android > 5.0
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != XXWebViewConfig.REQUEST_FILE_CHOOSER
                || mConfig.chromeClient.mUploadMessageAboveL == null) {
            return;
        }
        // Stays null on cancel, and the page receives that as no file chosen.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                // An OK result with no data is taken as a camera capture saved at mCameraFilePath.
                results = new Uri[]{Uri.fromFile(new File(mConfig.chromeClient.mCameraFilePath))};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    // A multiple selection arrives as ClipData with one Uri per item. For example,
                    // three picked images give a three-element array.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string is used only when there is no ClipData list, so every picked
                // item reaches the page.
                else if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // The callback is always answered and then cleared, even when results is null.
        mConfig.chromeClient.mUploadMessageAboveL.onReceiveValue(results);
        mConfig.chromeClient.mUploadMessageAboveL = null;
    }

    private static void verifyStoragePermissions(Activity activity) {
        // Check if we have read or write permission
        // 检查是否有读写权限

        int writePermission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only write access is checked. When it is missing, all three permissions are requested at
        // once, and the answer arrives in onRequestPermissionsResult.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            //没有写的权限,去申请写的权限,会弹出对话框
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // The first grant result is for the first permission asked for, READ_EXTERNAL_STORAGE,
            // and it alone sets the flag. An empty array, as from a cancelled request, sets it to
            // false.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 申请权限通过
                IS_WRITE_EXTERNAL_STORAGE = true;
            } else {
                //申请权限不通过
                IS_WRITE_EXTERNAL_STORAGE = false;
            }

        }
    }

}
