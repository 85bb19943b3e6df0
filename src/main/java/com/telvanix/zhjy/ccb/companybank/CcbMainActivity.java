/*
 * Opens the page named by the launching intent's "url" extra in the shared web view screen, with a
 * back-button top bar titled 建设银行.
 */
package com.telvanix.zhjy.ccb.companybank;

import android.os.Bundle;

import com.telvanix.zhjy.common.utils.StringUtil;
import com.telvanix.zhjy.ui.middle.XXWebViewActivity;
import com.telvanix.zhjy.ui.top.CustomTopBarConfig;

/**
 * 建行页面: 显示"url"参数的页面
 */
public class CcbMainActivity extends XXWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String url = StringUtil.toString(getIntent().getStringExtra("url"));
        // The "obj" extra is put on the intent before super.onCreate, so it is already there when
        // the parent's onCreate runs; a missing url becomes "".
        getIntent().putExtra("obj", CustomTopBarConfig.getInstance().getTopBar_BackBtn_Title(this, "建设银行", url));
        super.onCreate(savedInstanceState);
    }
}
