/*
 * Base fragment for main-tab web pages. The host passes the WebView, config and page type through
 * setWebViewParams, and onActivityCreated records the cookie user. On resume, a login, a logout or
 * a token change reloads the page, and the user center instead loads the fifth MainTab's URL. With
 * no login change, the Cart page reloads after having been paused. Tagged controls open the
 * settings, search or scan screens, and search text is passed to the page's SearchByKeyword
 * function.
 */
package com.telvanix.zhjy.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telvanix.zhjy.common.utils.AppUtil;
import com.telvanix.zhjy.js.base.JSMethodEnum;
import com.telvanix.zhjy.ui.bottom.MainTab;
import com.telvanix.zhjy.ui.top.entity.ControllerAction;
import com.telvanix.zhjy.ui.top.listener.ISearchListener;
import com.telvanix.zhjy.webview.config.XXCookiesConfig;
import com.telvanix.zhjy.webview.config.XXWebViewConfig;
import com.telvanix.zhjy.webview.config.XXWebViewConfigParams;
import com.telvanix.zhjy.webview.entity.WebUser;

public class BaseWebViewFragment extends Fragment {
    public static enum ViewTypeEnum {
        Cart,
        UserCenter,
        Other
    }

    private XXWebViewConfig mConfig;
    private ViewTypeEnum mEnum;
    private String mUserCenterUrl;
    private WebUser curUser;
    private WebView mWebView;

    /**
     * Set on the first pause and never reset, so after one pause every later Cart resume reloads.
     */
    private boolean isPause = false;

    /**
     * The type chosen here decides what onResume reloads. If this is never called, the lifecycle
     * methods skip their WebView work.
     */
    public void setWebViewParams(WebView wv, XXWebViewConfig config, XXWebViewConfigParams mParams, ViewTypeEnum type) {
        mWebView = wv;
        mConfig = config;
        mEnum = type;
        if (mConfig != null&&mParams!=null) {
            mConfig.initWebView(mWebView, mParams);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        curUser = XXCookiesConfig.getUserCookie();
        System.out.println("fragment active");

    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;

        if (mWebView == null || mConfig == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onPause();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        if (mWebView == null || mConfig == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onResume();
        }

        /**
         * 登录状态变化时重新加载页面;
         * 登录状态未变化时,购物车页面从暂停恢复则刷新数据
         */

        WebUser user = XXCookiesConfig.getUserCookie();

        // On a login or logout, the user center loads the fifth MainTab URL and the other types
        // reload the current page.
        if (curUser == null && user != null || curUser != null && user == null) {
            curUser = user;
            if (mEnum == ViewTypeEnum.UserCenter) {
                // values()[4] is the fifth constant in declaration order, and its getUrl is a
                // string resource id.
                String url = mWebView.getContext().getString(MainTab.values()[4].getUrl());
                mConfig.loadUrlWithHeader(url);
            } else {
                mConfig.reloadUrlWithHeader(false);
            }
            return;
        }

        // Reached with the same login state: either both users are null or the tokens match. Only
        // Cart reloads, and only after a pause.
        if (curUser == null || user == null || curUser.getToken().equals(user.getToken())) {
            if (isPause && mEnum == ViewTypeEnum.Cart) {
                mConfig.reloadUrlWithHeader(false);
            }
            return;
        }
        // Reached only when both users exist with different tokens, and then follows the same
        // reload choice as a login or logout.
        curUser = user;
        if (mEnum == ViewTypeEnum.UserCenter) {
            String url = mWebView.getContext().getString(MainTab.values()[4].getUrl());
            mConfig.loadUrlWithHeader(url);
        } else {
            mConfig.reloadUrlWithHeader(false);
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mWebView == null) {
            return;
        }
        mWebView.destroy();
        mWebView = null;
    }

    /**
     * 刷新fragment
     */
    public void refreshFragment(String param) {
        // Needs setWebViewParams to have set a non-null config first.
        mConfig.loadUrlWithHeader(param);
    }

    public void setNetworkErrorView() {
        mConfig.setInternetErrorView();
    }


    public View.OnClickListener baseOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                return;
            }
            // A tag that is not a ControllerAction throws here, because this listener has no
            // catch.
            ControllerAction controller = (ControllerAction) v.getTag();
            if (controller == null) {
                return;
            }

            // Setting, Search and Scan open their screens. Any other function name is ignored.
            if (controller.getFunName().equalsIgnoreCase(JSMethodEnum.Setting.getMethodValue())) {
                //设置事件
                AppUtil.startSettingActivity(getActivity());
            }else if(controller.getFunName().equalsIgnoreCase(JSMethodEnum.Search.getMethodValue())){
                Toast.makeText(getActivity(),"搜索事件",Toast.LENGTH_SHORT).show();
                AppUtil.startSearchActivity(getActivity());
            }else if (controller.getFunName().equalsIgnoreCase(JSMethodEnum.Scan.getMethodValue())){
                //扫描
                AppUtil.startQRCodeActivity(getActivity());
            }

        }
    };


    public ISearchListener baseSearchListener = new ISearchListener() {
        @Override
        public void onSearchContent(String content) {
            // Blank or whitespace-only input is dropped. content must not be null. For example,
            // "it's" is sent as SearchByKeyword('its').
            if(TextUtils.isEmpty(content.trim())){
                return;
            }
            // 去掉反斜杠和单引号,避免跳出JS字符串
            mWebView.loadUrl("javascript:SearchByKeyword('" + content.replace("\\", "").replace("'","") + "')");
        }
    };
}
