/*
 * Fragment for the fourth MainTab entry, following the same pattern as the other tab pages. A
 * pull-to-refresh WebView, a top bar and a progress bar are bound in onCreateView. onViewCreated
 * builds an XXWebViewConfig from them, loads the tab's page and registers the pull and refresh
 * callbacks. onDestroyView unbinds them, so the code that touches these fields relies on running
 * between those two lifecycle calls.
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

public class Fragment_4 extends BaseWebViewFragment {

    /**
     * Index 3 selects the fourth MainTab constant for this page.
     */
    private static int tabIndex = 3;
    private Unbinder unbinder;
    @BindView(R.id.layout_webview)
    PullToRefreshWebView pullToRefreshWebView;
    @BindView(R.id.rlayout_top)
    TopBarLayout topBarLayout;
    @BindView(R.id.layout_img_loading)
    ProgressBar progressBar;

    private MainTab curTab;
    private WebView webView;
    private XXWebViewConfig mConfig;

    public Fragment_4() {
        // Looked up when the fragment is constructed, so MainTab needs at least four constants or
        // this throws ArrayIndexOutOfBoundsException.
        curTab = MainTab.values()[tabIndex];
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflateView = inflater.inflate(R.layout.fragment_layout_4, container, false);
        // The Unbinder is kept for onDestroyView, which nulls the bound fields.
        unbinder = ButterKnife.bind(this, inflateView);

        return inflateView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null; unbinding twice throws IllegalStateException in
        // Fragment_4_ViewBinding.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        pullToRefreshWebView.setLastMotionX(true, ScreenUtils.getScreenMotion(getActivity(), 20));
        pullToRefreshWebView.setPullRefreshEnabled(true);
        webView = pullToRefreshWebView.getRefreshableView();

        mConfig = new XXWebViewConfig();
        // Comes before loadUrlWithHeader and after the bindings, since the params builder reads
        // progressBar and topBarLayout.
        setWebViewParams(webView, mConfig, getWebVewConfigParam(), BaseWebViewFragment.ViewTypeEnum.Other);

        mConfig.loadUrlWithHeader(getActivity().getString(curTab.getUrl()));
        mConfig.addIWebviewRefresh(new IWebviewRefresh() {

            @Override
            public void refreshSuccess() {
                // Protects against a refresh result that arrives after unbinding has set this
                // field to null.
                if (pullToRefreshWebView != null) {
                    pullToRefreshWebView.onPullDownRefreshComplete();

                }
            }

            @Override
            public void refreshFail() {

            }
        });
        // Fourth top-bar variant for curTab, with the base class's click and search listeners.
        topBarLayout.setTopBarStyle(getActivity(), CustomTopBarConfig.getInstance().getFragmentTopBar_4(getActivity(), curTab), baseOnClickListener, baseSearchListener);
        topBarLayout.setBottomLineVisable(View.VISIBLE);
        topBarLayout.setTopBarTitle(curTab.getResName());
        pullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                // Ending the pull-down is left to refreshSuccess, which closes the indicator when
                // the reload reports back.
                mConfig.reloadUrlWithHeader(true);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
                // Pull-up loads nothing; its indicator is closed immediately.
                pullToRefreshWebView.onPullUpRefreshComplete();
            }
        });

    }


    private XXWebViewConfigParams getWebVewConfigParam() {

        // Resolved against the host activity's layout; the result is null if that layout has no
        // layout_error view.
        RelativeLayout layout_error = getActivity().findViewById(R.id.layout_error);
        XXWebViewConfigParams params = new XXWebViewConfigParams();
        params.setLayout_error(layout_error);
        params.setLoadingProgreesBar(progressBar);
        params.setTopBarLayout(topBarLayout);
        params.setIndex_Url("http://portal.example/");
        params.setAuthLogin_Url("http://auth.example/authlogin.sso");
        // Matches the URL passed to loadUrlWithHeader in onViewCreated.
        params.setLoadUrl(getString(curTab.getUrl()));
        params.setLoadWebViewCache(true);
        return params;

    }

    @Override
    public void onResume() {
        // Only forwards to the base implementation; this fragment adds no work on resume.
        super.onResume();
    }
}
