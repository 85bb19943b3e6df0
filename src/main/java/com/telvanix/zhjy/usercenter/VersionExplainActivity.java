/*
 * Version notes screen. On creation it sets the title, builds a progress dialog and starts a
 * background request for the version list of the installed package version. The task shows the
 * dialog before the request and closes it when the result arrives, then fills the list with one
 * two-line row per version, its name above its remark, or shows an error toast when nothing usable
 * came back.
 */
package com.telvanix.zhjy.usercenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.zhjy.R;
import com.telvanix.zhjy.common.utils.XXPackageUtil;
import com.telvanix.zhjy.common.utils.dialog.XXProgressDialog;
import com.telvanix.zhjy.common.utils.update.entity.AppVersionListResult;
import com.telvanix.zhjy.common.utils.update.entity.AppVersionResult.AppVersionInfo;
import com.telvanix.zhjy.common.utils.update.service.ServiceFactory;
import com.telvanix.zhjy.ui.middle.XXWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VersionExplainActivity 版本说明
 *
 */
public class VersionExplainActivity extends XXWebViewActivity {

    ListView listView;
    XXProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_explain);
        initBackView();
        InitControlsAndBind();
    }

    /**
     * 初始化控件并赋值
     */
    private void InitControlsAndBind() {
        TextView tvTitle = findViewById(R.id.layout_tv_title);
        tvTitle.setText("版本说明");
        listView = findViewById(R.id.lv_version);
        // The dialog must exist before the task starts, because onPreExecute shows it and
        // onPostExecute cancels it.
        dialog = new XXProgressDialog(this, null);

        LoadTask loadTask = new LoadTask();
        // The installed version string is the task's single parameter, read in doInBackground as
        // params[0].
        loadTask.execute(XXPackageUtil.getPackageVersion(getApplicationContext()));
    }

    class LoadTask extends AsyncTask<String, Integer, AppVersionListResult> {

        @Override
        protected AppVersionListResult doInBackground(String... params) {
            // Runs off the main thread; a null return is handled in onPostExecute as a failure.
            return ServiceFactory.getInstance().createNativeService().GetList(params[0]);
        }

        @Override
        protected void onPostExecute(AppVersionListResult result) {
            super.onPostExecute(result);
            // Closed before the result is checked, so the dialog also goes away on failure.
            dialog.cancel();
            // A null result and a result with null data both count as failure; an empty list
            // simply leaves the list view empty without a toast.
            if (result == null || result.getData() == null) {
                Toast.makeText(VersionExplainActivity.this,
                        getString(R.string.str_error), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // 每个版本一行：版本名称和更新说明
            List<Map<String, String>> data = new ArrayList<>();
            for (AppVersionInfo info : result.getData()) {
                Map<String, String> item = new HashMap<>();
                item.put("name", info.getVersionName());
                item.put("remark", info.getRemark());
                data.add(item);
            }
            // The keys "name" and "remark" map onto text1 and text2 of the platform's built-in
            // two-line row.
            listView.setAdapter(new SimpleAdapter(VersionExplainActivity.this, data,
                    android.R.layout.simple_list_item_2, new String[]{"name", "remark"},
                    new int[]{android.R.id.text1, android.R.id.text2}));
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the dialog is visible while the
            // request is in progress.
            super.onPreExecute();
            dialog.setBackClick(dialog, this, false);
            dialog.show();
        }
    }
}
