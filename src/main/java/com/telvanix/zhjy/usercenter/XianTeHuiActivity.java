/*
 * Web page screen for one fixed address: before super.onCreate runs it puts a title-bar
 * configuration with a back button, the title and the address into the intent under "obj", so the
 * extra is present when the parent's onCreate executes.
 */
package com.telvanix.zhjy.usercenter;

import android.os.Bundle;

import com.telvanix.zhjy.R;
import com.telvanix.zhjy.ui.middle.XXWebViewActivity;
import com.telvanix.zhjy.ui.top.CustomTopBarConfig;

/**
 * 鲜特惠页面
 */
public class XianTeHuiActivity extends XXWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("obj", CustomTopBarConfig.getInstance().getTopBar_BackBtn_Title(this, "鲜特惠", getString(R.string.url_xth)));
        super.onCreate(savedInstanceState);
    }
}
