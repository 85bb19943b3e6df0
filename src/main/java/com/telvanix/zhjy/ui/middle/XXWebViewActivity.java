/*
 * Opens a web page described by a TopBarConfigEntity passed as the "obj" intent extra. onCreate
 * sets the layout, binds views and colours the status bar. Only when the extra is present does it
 * go on to style the top bar, set up pull-to-refresh, build an XXWebViewConfig and load the
 * entity's URL. A successful reload stamps the last-refresh time and ends the pull indicator,
 * while a failed one shows the config's network error view. Without the extra the screen stays
 * unconfigured and mConfig stays null.
 */
package com.telvanix.zhjy.ui.middle;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvanix.zhjy.R;
import com.telvanix.zhjy.common.utils.DateUtil;
import com.telvanix.zhjy.common.utils.resources.ScreenUtils;
import com.telvanix.zhjy.ui.base.BaseWebViewActivity;
import com.telvanix.zhjy.ui.top.TopBarLayout;
import com.telvanix.zhjy.ui.top.entity.TopBarConfigEntity;
import com.telvanix.zhjy.webview.config.XXWebViewConfig;
import com.telvanix.zhjy.webview.config.XXWebViewConfigParams;
import com.telvanix.zhjy.webview.listener.IWebviewRefresh;
import com.telvanix.zhjy.webview.pullrefreshview.PullToRefreshBase;
import com.telvanix.zhjy.webview.pullrefreshview.PullToRefreshWebView;

/**
 * @description: 普通H5跳转
 */
public class XXWebViewActivity extends BaseWebViewActivity {
  //顶部，进度条
  @BindView(R.id.rlayout_top)
  TopBarLayout topBarLayout;
  @BindView(R.id.layout_img_loading)
  ProgressBar progressBar;

  @BindView(R.id.layout_webview)
  PullToRefreshWebView pullToRefreshWebView;
  private WebView mWebview;

  private XXWebViewConfig mConfig;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_xx_webview);
    // Binding must follow setContentView, because the views are looked up in the window's content.
    ButterKnife.bind(this);
    setAppStyle();

    mEntity = (TopBarConfigEntity) getIntent().getSerializableExtra("obj");
    // Stopping here leaves mConfig null, which is why setNetworkErrorView checks it before use.
    if (mEntity == null)
      return;

    setTopBarConfigEntity(mEntity);

    topBarLayout.setTopBarStyle(this, mEntity, baseClickListener, null);
    topBarLayout.setBottomLineVisable(View.VISIBLE);

    // Whether pull-down is allowed at all is decided by the base class through
    // getPullRefreshEnable.
    pullToRefreshWebView.setPullRefreshEnabled(getPullRefreshEnable());
    pullToRefreshWebView.setLastMotionX(true, ScreenUtils.getScreenMotion(this, 20.0F));
    //下拉刷新
    pullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
        // Reload is delegated to the base class; the indicator is closed by the refreshSuccess
        // callback registered below.
        refreshWebView(true);
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
        // Pull-up does nothing here, so it is completed immediately.
        pullToRefreshWebView.onPullUpRefreshComplete();
      }
    });
    mWebview = pullToRefreshWebView.getRefreshableView();
    mConfig = new XXWebViewConfig();
    //参数配置
    setWebViewParams(mWebview, mConfig, getWebVewConfigParam());
    mConfig.loadUrlWithHeader(mEntity.getUrl());

    mConfig.addIWebviewRefresh(new IWebviewRefresh() {
      @Override
      public void refreshSuccess() {
        // The label shows the time of this successful refresh, formatted by DateUtil.
        pullToRefreshWebView.setLastUpdatedLabel("最后刷新:" + DateUtil.formatNowDateTime());
        pullToRefreshWebView.onPullDownRefreshComplete();
      }

      @Override
      public void refreshFail() {
        // Calls the overridden method below, which shows the error view only once mConfig exists.
        XXWebViewActivity.this.setNetworkErrorView();
      }
    });
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void setAppStyle() {
    // setStatusBarColor exists from API 21 on, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
    // for that colour to be drawn.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(getResources().getColor(R.color.main_color));
    }
  }

  /**
   * 参数配置
   */
  private XXWebViewConfigParams getWebVewConfigParam() {
    RelativeLayout layout_error = findViewById(R.id.layout_error);//无网络或者出错
    XXWebViewConfigParams params = new XXWebViewConfigParams();
    params.setLayout_error(layout_error);
    params.setLoadingProgreesBar(progressBar);
    params.setTopBarLayout(topBarLayout);
    params.setIndex_Url("http://portal.example/");
    params.setAuthLogin_Url("http://sso.example/authlogin.sso");
    // Reads mEntity, so this method is only valid after onCreate has set and null-checked it.
    params.setLoadUrl(mEntity.getUrl());
    params.setLoadWebViewCache(true);
    // The header is added unless the starter explicitly passes false; a missing extra counts as
    // true.
    params.setAddRequestHeader(getIntent().getBooleanExtra(Add_Request_Header_Key, true));

    return params;

  }

  /**
   * 网络加载不成功错误页面
   */
  @Override
  public void setNetworkErrorView() {
    if (mConfig == null)
      return;
    mConfig.setInternetErrorView();
  }
}
