/*
 * Lets a signed-in user send free-text feedback. Without a current user who has a username, the
 * screen closes during setup. Tapping submit trims the text and rejects blank input with a toast.
 * Otherwise it runs AddTask, which sends the text and the username through the native service on a
 * worker thread while a progress dialog shows. The server's message is toasted, and the screen
 * closes only when the result reports success.
 */
package com.telvanix.zhjy.usercenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.zhjy.R;
import com.telvanix.zhjy.common.utils.dialog.XXProgressDialog;
import com.telvanix.zhjy.common.utils.update.entity.BeanResult;
import com.telvanix.zhjy.common.utils.update.service.ServiceFactory;
import com.telvanix.zhjy.ui.middle.XXWebViewActivity;

/**
 * IdeaFeedbackActivity
 * 
 */
public class IdeaFeedbackActivity extends XXWebViewActivity implements
        View.OnClickListener {

    private EditText etContent;
    private TextView layout_tv_title;
    private XXProgressDialog dialog;
    private final String TAG = "IdeaFeedbackActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idea_feedback_layout);
        initBackView();
        InitControlsAndBind();
    }

    /**
     * 初始化控件并赋值
     */
    private void InitControlsAndBind() {
        // curUser comes from the base activity. Returning here skips all view setup, so the submit
        // listener is never set and AddTask cannot run without a user.
        if (curUser == null || TextUtils.isEmpty(curUser.getUsername())) {
            finishActivity();
            return;
        }

        layout_tv_title = findViewById(R.id.layout_tv_title);
        layout_tv_title.setText(getString(R.string.str_idea));

        TextView tvOk = findViewById(R.id.layout_tv_ok);
        tvOk.setText(getString(R.string.str_submit));
        tvOk.setVisibility(View.VISIBLE);

        dialog = new XXProgressDialog(this, null);
        etContent = findViewById(R.id.layout_et_content);

        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_tv_ok) {
            // Whitespace-only input trims to empty and is rejected the same way as empty input.
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, getString(R.string.str_input_ask),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            AddTask task = new AddTask();
            task.execute(content);
        }
    }

    class AddTask extends AsyncTask<String, Integer, BeanResult> {

        @Override
        protected BeanResult doInBackground(String... params) {
            // params[0] is the trimmed text given to execute. This runs on a worker thread, so no
            // views are touched here.
            BeanResult bean = ServiceFactory.getInstance()
                    .createNativeService()
                    .AddMessage(params[0], curUser.getUsername());
            return bean;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setBackClick(dialog, this, false);
            dialog.show();
        }

        @Override
        protected void onPostExecute(BeanResult result) {
            super.onPostExecute(result);
            dialog.cancel();
            // A null result is treated as a failed request and shows the generic error text. The
            // screen stays open so the user can submit again.
            if (result == null) {
                Toast.makeText(IdeaFeedbackActivity.this,
                        getString(R.string.str_error), Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(IdeaFeedbackActivity.this, result.getMessage(),
                        Toast.LENGTH_SHORT).show();
                if (result.isIsSuccess()) {
                    finishActivity();
                }
            }
        }
    }
}
