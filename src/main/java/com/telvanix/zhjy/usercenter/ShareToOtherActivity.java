/*
 * Shows a sharing page. It sets the title, applies the common web settings from SuperWebViewUtil
 * to the web view, and loads a fixed share page. The "type" extra is parsed into an int, with 1 as
 * the fallback.
 */
package com.telvanix.zhjy.usercenter;

import android.os.Bundle;
import android.widget.TextView;

import com.telvanix.zhjy.MyApplication;
import com.telvanix.zhjy.R;
import com.telvanix.zhjy.common.utils.StringUtil;
import com.telvanix.zhjy.common.utils.dialog.XXProgressDialog;
import com.telvanix.zhjy.ui.middle.XXWebViewActivity;
import com.telvanix.zhjy.webview.superwebview.SuperWebView;
import com.telvanix.zhjy.webview.superwebview.SuperWebViewUtil;

/**
 * 分享
 * 
 */
public class ShareToOtherActivity extends XXWebViewActivity {

    private SuperWebView webView;
    XXProgressDialog dialog;
    MyApplication application;
    int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_to_other_layout);
        initBackView();
        InitControlsAndBind();
    }

    private void InitControlsAndBind() {
        application = (MyApplication) getApplication();
        TextView tvTitle = findViewById(R.id.layout_tv_title);

        dialog = new XXProgressDialog(this, null);
        webView = findViewById(R.id.webView);
        type = StringUtil
                .toInt(getIntent().getStringExtra("type"), 1);

        tvTitle.setText("分享");
        // The settings are applied before loadUrl so the first page load already uses them.
        webView.InitSetting(SuperWebViewUtil.getWebParam());
        // 用Webview加载分享页面
        webView.loadUrl("http://city.gov-portal.example/share.html");

    }

}
