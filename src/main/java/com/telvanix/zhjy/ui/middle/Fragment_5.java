/*
 * Shows one main tab as a web page inside a pull-to-refresh webview. onCreateView inflates the
 * layout and binds the view fields. onViewCreated then takes the inner WebView and configures an
 * XXWebViewConfig with parameters that share the bound progress bar and top bar. It loads the
 * tab's URL and wires pull-down to reload through that same config, whose success callback ends
 * the pull indicator. onDestroyView releases the bindings, so the view fields are only usable
 * between view creation and destruction.
 */
package com.telvanix.zhjy.ui.middle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telvanix.zhjy.R;
import com.telvanix.zhjy.common.utils.resources.ScreenUtils;
import com.telvanix.zhjy.ui.base.BaseWebViewFragment;
import com.telvanix.zhjy.ui.bottom.MainTab;
import com.telvanix.zhjy.ui.top.CustomTopBarConfig;
import com.telvanix.zhjy.ui.top.TopBarLayout;
import com.telvanix.zhjy.webview.config.XXWebViewConfig;
import com.telvanix.zhjy.webview.config.XXWebViewConfigParams;
import com.telvanix.zhjy.webview.listener.IWebviewRefresh;
import com.telvanix.zhjy.webview.pullrefreshview.PullToRefreshBase;
import com.telvanix.zhjy.webview.pullrefreshview.PullToRefreshWebView;

public class Fragment_5 extends BaseWebViewFragment {
    /**
     * Index into MainTab.values(), read once when curTab is initialised, so this fragment always
     * shows the fifth tab constant; an enum with fewer constants would throw when the fragment is
     * created.
     */
    private static int tabIndex = 4;
    //顶部，进度条
    @BindView(R.id.rlayout_top)
    TopBarLayout topBarLayout;
    @BindView(R.id.layout_img_loading)
    ProgressBar progressBar;

    @BindView(R.id.layout_webview)
    PullToRefreshWebView pullToRefreshWebView;
    //webview相关
    private WebView webView;
    private XXWebViewConfig mConfig;

    private Unbinder unbinder;
    private MainTab curTab = MainTab.values()[tabIndex];

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_5, container, false);
        // Kept so onDestroyView can release this exact binding; the fields must be bound here
        // because onViewCreated reads them right after.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so any webview callback that fires later must
        // null-check them, as refreshSuccess does.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        pullToRefreshWebView.setLastMotionX(true, ScreenUtils.getScreenMotion(getActivity(), 20.0F));

        pullToRefreshWebView.setPullRefreshEnabled(true);
        webView = pullToRefreshWebView.getRefreshableView();

        mConfig = new XXWebViewConfig();
        // The webview and parameters must be handed to mConfig before the load below, since
        // loading and reloading both go through this config.
        setWebViewParams(webView, mConfig, getWebVewConfigParam(), ViewTypeEnum.Other);
        mConfig.loadUrlWithHeader(getActivity().getString(curTab.getUrl()));

        mConfig.addIWebviewRefresh(new IWebviewRefresh() {

            @Override
            public void refreshSuccess() {
                // A load may finish after onDestroyView has cleared the field, hence the null
                // check before ending the pull-down animation.
                if (pullToRefreshWebView != null) {
                    pullToRefreshWebView.onPullDownRefreshComplete();
                }
            }

            @Override
            public void refreshFail() {
            }
        });

        // The top bar style is built from curTab by the shared CustomTopBarConfig and wired to the
        // base class click and search listeners.
        topBarLayout.setTopBarStyle(getActivity(), CustomTopBarConfig.getInstance().getFragmentTopBar_5(getActivity(), curTab),
                baseOnClickListener, baseSearchListener);
        topBarLayout.setBottomLineVisable(View.VISIBLE);

        topBarLayout.setTopBarTitle(curTab.getResName());

        //下拉刷新
        pullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                // Pull-down only starts the reload; the indicator is closed later by
                // refreshSuccess in the callback registered above.
                mConfig.reloadUrlWithHeader(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
                // Pull-up has no action here, so it is completed at once to reset the indicator.
                pullToRefreshWebView.onPullUpRefreshComplete();
            }
        });
    }

    /**
     * 参数配置
     */
    private XXWebViewConfigParams getWebVewConfigParam() {
        // Looked up in the host activity's views, not in this fragment's own layout, so it depends
        // on the activity containing that id.
        RelativeLayout layout_error = getActivity().findViewById(R.id.layout_error);//无网络或者出错
        XXWebViewConfigParams params = new XXWebViewConfigParams();
        params.setLayout_error(layout_error);
        params.setLoadingProgreesBar(progressBar);
        params.setTopBarLayout(topBarLayout);
        params.setIndex_Url("http://portal.example/");
        params.setAuthLogin_Url("http://sso.example/authlogin.sso");
        // Same tab URL as the one loaded in onViewCreated.
        params.setLoadUrl(getString(curTab.getUrl()));
        params.setLoadWebViewCache(true);

        return params;
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
