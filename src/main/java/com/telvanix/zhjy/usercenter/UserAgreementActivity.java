/*
 * Shows the usage agreement. After setup, LoadTask fetches it from the native service on a worker
 * thread while a progress dialog shows. On success, the returned content goes through
 * HtmlRegexpUtil.geTrueHtml and the web view's replaceTag, then is loaded as UTF-8 HTML. A null
 * result or missing data gives an error toast and leaves the page blank.
 */
package com.telvanix.zhjy.usercenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.zhjy.MyApplication;
import com.telvanix.zhjy.R;
import com.telvanix.zhjy.common.utils.StringUtil;
import com.telvanix.zhjy.common.utils.dialog.XXProgressDialog;
import com.telvanix.zhjy.common.utils.pattern.HtmlRegexpUtil;
import com.telvanix.zhjy.common.utils.update.entity.UserAgreeResult;
import com.telvanix.zhjy.common.utils.update.service.ServiceFactory;
import com.telvanix.zhjy.ui.middle.XXWebViewActivity;
import com.telvanix.zhjy.webview.superwebview.SuperWebView;
import com.telvanix.zhjy.webview.superwebview.SuperWebViewUtil;

/**
 * UserAgreementActivity 使用协议
 * 
 */
public class UserAgreementActivity extends XXWebViewActivity {

    SuperWebView webView;
    XXProgressDialog dialog;
    MyApplication application;
    int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.use_agreement_layout);
        initBackView();
        InitControlsAndBind();
    }

    /**
     * 初始化控件并赋值
     */
    private void InitControlsAndBind() {
        application = (MyApplication) getApplication();
        TextView tvTitle = findViewById(R.id.layout_tv_title);

        dialog = new XXProgressDialog(this, null);
        webView = findViewById(R.id.webView);
        type = StringUtil
                .toInt(getIntent().getStringExtra("type"), 1);

        tvTitle.setText("使用协议");
        // The web settings go on before LoadTask starts, so the content loaded in onPostExecute
        // uses them.
        webView.InitSetting(SuperWebViewUtil.getWebParam());

        // Started from onCreate, so the agreement is fetched again each time the activity is
        // created.
        LoadTask loadTask = new LoadTask();
        loadTask.execute();

    }

    /**
     * Takes no input. onPreExecute shows the dialog before doInBackground runs, and onPostExecute
     * cancels it on every outcome.
     */
    class LoadTask extends AsyncTask<Void, Integer, UserAgreeResult> {

        @Override
        protected UserAgreeResult doInBackground(Void... params) {
            UserAgreeResult bean = ServiceFactory.getInstance()
                    .createNativeService().GetTopModelFromAppID();
            return bean;
        }

        @Override
        protected void onPostExecute(UserAgreeResult result) {
            super.onPostExecute(result);
            dialog.cancel();
            // A failed request (null) and a response without data both count as errors.
            if (result == null || result.getData() == null) {
                Toast.makeText(UserAgreementActivity.this,
                        getString(R.string.str_error), Toast.LENGTH_SHORT)
                        .show();
            } else {
                String content = result.getData().getContent();
                content = HtmlRegexpUtil.geTrueHtml(content);
                content = webView.replaceTag(content);
                // The charset is given in the MIME type, and the null encoding means the content
                // is not treated as base64.
                webView.loadData(content, "text/html; charset=UTF-8", null);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setBackClick(dialog, this, false);
            dialog.show();
        }
    }
}
