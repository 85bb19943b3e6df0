/*
 * Shows a tip dialog with register, login and close buttons, finding the layout and each view by
 * resource name at runtime through ResourceUtil instead of generated R ids. All three buttons
 * share one listener, which compares the clicked view's id with each name's id and calls
 * onClickRegister, onClickLogin or onClickClose. Those three methods are public, so a subclass can
 * override them to act on each button.
 */
package com.zenleren.woshare.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.zq.woshare.utils.ResourceUtil;

public class GSTipActivity extends Activity {

    private ImageButton ibtn_close;
    private Button btn_register;
    private Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutByName(this, "gs_tip_dialog"));

        btn_register = findViewById(ResourceUtil.getIdByName(
                this, "btn_register"));

        btn_login = findViewById(ResourceUtil.getIdByName(
                this, "btn_login"));

        ibtn_close = findViewById(ResourceUtil.getIdByName(
                this, "ibtn_close"));

        // The clickListener field is set when the instance is constructed, before onCreate runs,
        // so it is already non-null when attached here.
        btn_register.setOnClickListener(clickListener);
        btn_login.setOnClickListener(clickListener);
        ibtn_close.setOnClickListener(clickListener);
    }

    public void onClickRegister() {
    }

    public void onClickClose() {

    }

    public void onClickLogin() {

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each id is resolved by name again on every click rather than cached from onCreate.
            if (v.getId() == ResourceUtil.getIdByName(GSTipActivity.this,
                    "btn_register")) {
                onClickRegister();
            }

            if (v.getId() == ResourceUtil.getIdByName(GSTipActivity.this,
                    "btn_login")) {
                onClickLogin();
            }

            if (v.getId() == ResourceUtil.getIdByName(GSTipActivity.this,
                    "ibtn_close")) {
                onClickClose();
            }
        }
    };

}
