/*
 * Hosts the bottom tab bar, one fragment tab per MainTab value, and on creation starts two
 * background requests: one fetches a list of welcome and splash-ad images and queues a download
 * for each one AppUtil says is needed, the other fetches the remote version and offers an update
 * dialog when it is newer. Requests share one NoHttp request queue and downloads use a separate
 * download queue; both are created in onCreate and stopped in onDestroy. The activity also
 * registers in MyApplication's activity stack, whose network receiver calls setNetworkErrorView
 * when the connection returns while this activity is on top.
 */
package com.telvanix.zhjy;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.telvanix.zhjy.common.utils.AppUtil;
import com.telvanix.zhjy.common.utils.DateUtil;
import com.telvanix.zhjy.common.utils.dialog.IDialogCallback;
import com.telvanix.zhjy.common.utils.dialog.XXDialogUtil;
import com.telvanix.zhjy.common.utils.update.entity.AppVersionResult;
import com.telvanix.zhjy.download.DownloadEntity;
import com.telvanix.zhjy.download.ImgDataEntity;
import com.telvanix.zhjy.ui.base.BaseWebViewFragment;
import com.telvanix.zhjy.ui.bottom.MainTab;
import com.telvanix.zhjy.ui.bottom.XXFragmentTabHost;
import com.telvanix.zhjy.ui.top.CustomTopBarConfig;
import com.telvanix.zhjy.webview.upload.WebViewImageUploadHelper;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.download.SimpleDownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class MainActivity extends FragmentActivity implements View.OnTouchListener{
    private int mTabIndex = 0;
    private XXFragmentTabHost mTabHost;
    private MyApplication application;
    private RequestQueue requestQueue;
    private DownloadQueue downloadQueue;
    private DownloadEntity mEntity;//从服务器获取的数据
    private Object object = new Object();//用于取消下载队列
    private AppVersionResult appVersionResult;//版本信息

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_main);
        // The queues must exist before getImageRes and getVersion run, because those methods add
        // requests to them right away; the replies arrive later through their listeners.
        requestQueue = NoHttp.newRequestQueue();
        downloadQueue = NoHttp.newDownloadQueue();
        getImageRes();//获取广告图片下载地址
        getVersion();//获取app版本信息
        //设置state bar
        setAppStyle();

        mTabHost = findViewById(R.id.tab_host);
        // setup must come before initTabs: it binds the host to this activity's fragment manager
        // and to the realtabcontent container where each tab's fragment is shown.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // setShowDividers exists only from API 11, hence the version check; it hides the dividers
        // between tab indicators.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            mTabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
        }
        initTabs();

        // Registering here pairs with removeActivity in onDestroy; while this activity is the top
        // of the stack, the application's network receiver can reach setNetworkErrorView.
        application = (MyApplication) getApplication();
        application.addActivity(this);
        application.registerNetworkReceiver();
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate in reverse: downloads and requests are stopped and the
        // activity leaves MyApplication's stack before super.onDestroy.
        downloadQueue.cancelBySign(object);//取消下载
        downloadQueue.stop();//停止所有下载任务
        requestQueue.stop();//停止所有请求
        application.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 设置app状态栏样式
     */
    private void setAppStyle() {
        // setStatusBarColor needs API 21 and takes effect only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, which is why the flag is added first.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.main_color));
        }
    }

    private void initTabs() {
        // Tabs are added in MainTab declaration order, so the index passed to selectTab equals the
        // enum ordinal.
        MainTab[] tabs = MainTab.values();
        final int size = tabs.length;
        System.out.println("font setting...");
        // The font is loaded once here and shared by every tab title.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/yasong.ttf");
        System.out.println("font set.");
        for (int i = 0; i < size; i++) {
            MainTab mainTab = tabs[i];
            // The tab tag is the tab's name string; setNetworkErrorView later looks up the current
            // tab's fragment by this same tag.
            TabHost.TabSpec tab = mTabHost.newTabSpec(getString(mainTab.getResName()));
            View indicator = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_indicator, null);

            TextView title = indicator.findViewById(R.id.tab_title);
            title.setTypeface(typeface);
            Drawable drawable = this.getResources().getDrawable(mainTab.getResIcon());
            // A drawable without bounds is drawn with zero size by setCompoundDrawables, so the
            // icon gets a fixed 80 by 80 pixel box above the text.
            drawable.setBounds(0, 0, 80, 80);
            title.setCompoundDrawables(null,drawable,null,null);
            title.setText(getString(mainTab.getResName()));
            title.setTextSize(10);

            tab.setIndicator(indicator);
            // The content view is only a placeholder; the visible page is the fragment of
            // mainTab.getClz() that addTab attaches below.
            tab.setContent(new TabHost.TabContentFactory() {
                @Override
                public View createTabContent(String tag) {
                    return new View(MainActivity.this);
                }
            });

            mTabHost.addTab(tab, mainTab.getClz(), null);
            // Child i of the tab widget is the indicator just added for tab i.
            View view = mTabHost.getTabWidget().getChildAt(i);
            view.setOnTouchListener(this);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 标签页中 NativeUploadFile 选择的图片交给上传助手
        WebViewImageUploadHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity directly; the press is handed to AppUtil.exitApp
        // together with the app name.
        AppUtil.exitApp(getApplicationContext(), getString(R.string.app_name));
    }

    public void selectTab(int index) {
        mTabHost.setCurrentTab(index);
    }

    /**
     * 转到个人中心
     */
    public void turnUserCenterFragment() {
        // Index 4 is the fifth tab in MainTab order.
        selectTab(4);
    }

    public void turnOrderActivity(String url){
        AppUtil.startWebViewActivity(MainActivity.this, CustomTopBarConfig.getInstance().getTopBar_Order(MainActivity.this,"订单",url), true);
    }

    /**
     * 设置网络错误view
     */
    public void setNetworkErrorView() {
        // Called by MyApplication's network receiver when the connection comes back; the current
        // tab's fragment must be a BaseWebViewFragment for this cast to succeed.
        BaseWebViewFragment fragment = (BaseWebViewFragment) getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
        fragment.setNetworkErrorView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the tab widget's own click handling
        // still switches tabs.
        return false;
    }

    /**
     * 下载广告轮播图片
     */
    private void getImageRes() {
        StringRequest request = new StringRequest("http://portal.example/Appimg-apilist.htm?"+ DateUtil.getSystemTime());
        requestQueue.add(0,request,new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("下载数据的JSON---》",response.get()+"");
                //解析json数据
                try {
                    // A body that is not valid JSON for DownloadEntity ends the handling silently
                    // and leaves the earlier welcome and splash states unchanged.
                    mEntity = new Gson().fromJson(response.get(), DownloadEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if(mEntity == null || mEntity.getData() == null){
                    return;
                }
                // Zero records switch both states off and stop; one record switches them off too
                // but still falls through to the download loop, so a single welcome record that
                // downloads turns the welcome state back on in downloadImgRes.
                if(mEntity.getData().size() < 1){
                    //table中没数据，隐藏欢迎页
                    AppUtil.setWelcomeState(MainActivity.this, false);
                    //隐藏支付页
                    AppUtil.setSplashADState(MainActivity.this, false);
                    return;
                }else if(mEntity.getData().size() == 1){
                    //table中只有一条数据，隐藏欢迎页
                    AppUtil.setWelcomeState(MainActivity.this, false);
                    //隐藏支付页
                    AppUtil.setSplashADState(MainActivity.this, false);
                }
                //遍历所有获取到的数据，分别请求下载
                for(ImgDataEntity data : mEntity.getData()){
                    //先判断是否需要下载
                    if(!AppUtil.isDownloadImg(MainActivity.this,data.getType(),data.getVersion())){
                        continue;
                    }
                    //如果type为1，是欢迎页图片
                    if(data.getType().equals(ImgDataEntity.Type_Welcome)){
                        // Only the welcome type is saved as welcome.png; every other type is saved
                        // as SplashAD.png. For example, one welcome and one splash record that
                        // both need downloading start two downloads, one per file name.
                        downloadImgRes(data, "welcome.png");
                    }else{
                        downloadImgRes(data, "SplashAD.png");
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Only a failed image-list request shows a toast; a failed version check in
                // getVersion stays silent.
                Toast.makeText(MainActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }


    /**
     * 下载图片，下载完后更新状态
     * @param data
     */

    public void downloadImgRes(final ImgDataEntity data,String fileName) {
        // The file goes into AppConfig.fileFolder, which MyApplication.onCreate sets to the app's
        // internal files directory, so a later record of the same kind writes to the same file
        // name.
        DownloadRequest request = new DownloadRequest(data.getImage3(), RequestMethod.GET,
                AppConfig.fileFolder,fileName, true, true);
        // The record id becomes the download's what value; Integer.parseInt throws
        // NumberFormatException if the id is not a plain decimal integer.
        downloadQueue.add(Integer.parseInt(data.getId()), request, new SimpleDownloadListener(){
            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                super.onStart(what, isResume, rangeSize, responseHeaders, allCount);
            }

            @Override
            public void onFinish(int what, String filePath) {
                super.onFinish(what, filePath);
                // State changes only after the file is complete: a splash-ad record stores its pay
                // time through AppUtil, a welcome record turns the welcome state on, and any other
                // type changes nothing.
                if(data.getType().equals(ImgDataEntity.Type_Splash_AD)){//图片
                    AppUtil.setDownloadImgPayTime(MainActivity.this, Integer.parseInt(data.getPayTime()), true);
                }else if(data.getType().equals(ImgDataEntity.Type_Welcome)){
                    AppUtil.setWelcomeState(MainActivity.this, true);
                }
            }

            @Override
            public void onDownloadError(int what, Exception exception) {
                super.onDownloadError(what, exception);
            }
        });
    }

    /**
     * 从远程即时获取app版本信息
     */
    private void getVersion(){
        // The version check runs once per onCreate; the parsed reply is kept in appVersionResult.
        StringRequest request = new StringRequest("http://portal.example/config/appversion.json");
        requestQueue.add(0,request,new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    appVersionResult = new Gson().fromJson(response.get(), AppVersionResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // A parse error, an empty body or a result whose success flag is false ends the
                // check without a dialog.
                if (appVersionResult == null || !appVersionResult.isIsSuccess()) {
                    return;
                }
                // The version must be a decimal integer string; for example "10" shows the dialog
                // while "9" or anything lower shows nothing.
                if(Integer.parseInt(appVersionResult.getData().getVersion())>9){//9为当前整数版本号
                    XXDialogUtil.showDialog(MainActivity.this, "检测到新版本，是否要更新？", "是", "否", new IDialogCallback() {
                        @Override
                        public void ok() {
                            // Choosing yes sets the global AppConfig.isUpdate flag and then opens
                            // the about screen through AppUtil; choosing no does nothing.
                            AppConfig.isUpdate=true;
                            AppUtil.startAboutUsActivity(MainActivity.this);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }
}
