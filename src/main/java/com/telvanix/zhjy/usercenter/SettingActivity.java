/*
 * Builds the settings screen from the XmlSetting.xml menu list and sends row taps to web pages,
 * the About and feedback screens, or cache clearing. When no user is signed in, the logout button
 * and its divider are hidden. Menu types 2, 3 and 7 are also dropped before the rows are built, so
 * those entries cannot be reached. Cache clearing and logout each ask for confirmation in a dialog
 * first. The back key closes the screen through the base class's finishActivity.
 */
package com.telvanix.zhjy.usercenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.zhjy.R;
import com.telvanix.zhjy.common.utils.AppUtil;
import com.telvanix.zhjy.common.utils.data.DataCleanManager;
import com.telvanix.zhjy.common.utils.dialog.IDialogCallback;
import com.telvanix.zhjy.common.utils.dialog.XXDialogUtil;
import com.telvanix.zhjy.common.utils.resources.XXDataToViewUtil;
import com.telvanix.zhjy.common.utils.resources.XXxmlUtil;
import com.telvanix.zhjy.common.utils.resources.XmlSettingMenu;
import com.telvanix.zhjy.ui.middle.XXWebViewActivity;

import java.util.List;

/** 
 * SettingActivity
 * 设置
 *
 */
public class SettingActivity extends XXWebViewActivity{
    
    /**
     * 菜单列表
     */
    private LinearLayout layout_info;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        initBackView();
        initView();
    }
    
    /**
     * 初始化界面
     */
    private void initView(){
        
        TextView layout_tv_title=findViewById(R.id.layout_tv_title);
        layout_tv_title.setText(getString(R.string.str_setting));
        
        layout_info=findViewById(R.id.layout_info);
        
        List<XmlSettingMenu> xtlist=XXxmlUtil.getXmlSettingMenu(this, "XmlSetting.xml");
        
        // A missing or empty list only shows a toast, and the exit button then gets no click
        // listener.
        if (xtlist == null || xtlist.size() == 0) {
            Toast.makeText(this, getString(R.string.str_xml), Toast.LENGTH_SHORT).show();
        }else{
            
            if (curUser == null) {
                findViewById(R.id.layout_btn_exit).setVisibility(View.GONE);
                findViewById(R.id.layout_bottom_line).setVisibility(View.GONE);
                // Walking from the end lets remove() drop items without shifting any index not yet
                // visited. For example, types [1,2,3,4] are visited as 4, 3 (removed), 2
                // (removed), 1, which leaves [1,4].
                for (int i = xtlist.size() - 1; i >= 0; i--) {
                    XmlSettingMenu xmlSettingMenu = xtlist.get(i);
                    int type = xmlSettingMenu.Type;
                    if (type == 2 || type == 3 || type == 7) {
                        xtlist.remove(xmlSettingMenu);
                        continue;
                    }
                }
            }
            // Rows are built only from the filtered list, so the removed types never get a row.
            XXDataToViewUtil.setXmlSettingView(this, layout_info, xtlist, iMenuResult);
            findViewById(R.id.layout_btn_exit).setOnClickListener(clickListener);
        
        }
        
    }
    
    /**
     *  1 消息提醒设置 2 修改登录密码 3 设置消费密码 4 关于我们 5 清除缓存
     * 
     */
    XXDataToViewUtil.IMenuResult iMenuResult=new XXDataToViewUtil.IMenuResult() {
        
        @Override
        public void turnItem(int type) {
            // Types 1 to 3 open in-app web pages with the given title. Type 6 and any other
            // unlisted type do nothing.
            switch (type) {
            
            case 1:
                AppUtil.startCommonWebActivity(SettingActivity.this, "https://u.portal.example/m/pushsetting.htm", "消息提醒设置");
                break;
            case 2:
                AppUtil.startCommonWebActivity(SettingActivity.this, "https://account.portal.example/UserCenter-ChangePassword.htm", "修改登录密码");
                break;
            case 3:
                AppUtil.startCommonWebActivity(SettingActivity.this, "https://u.portal.example/m/loginPassword.htm", "设置消费密码");
                
                break;

            case 4:
                // Started for a result with request code 1, like the feedback screen in case 7.
                AppUtil.startActivityWithResult(SettingActivity.this, AboutUsActivity.class, 1);
                break;
            case 5:
                doClean();
                break;
            case 7:
                AppUtil.startActivityWithResult(SettingActivity.this, IdeaFeedbackActivity.class, 1);
                break;
                
            default:
                break;
            }
        }
    };
    
    View.OnClickListener clickListener=new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // 退出登录
            if (v.getId() == R.id.layout_btn_exit) {
                doExit();
            }
        }
    };
    
    /**
     * 清除数据
     */
    private void doClean(){
        
        // Nothing is deleted until the user confirms, and cancel leaves everything as it is.
        XXDialogUtil.showDialog(SettingActivity.this, getString(R.string.str_clear_cache), getString(R.string.str_ok), getString(R.string.str_cancel), new IDialogCallback() {
            
            @Override
            public void ok() {
                // The external cache, the internal cache and the app files area are cleared in
                // that order on the calling thread, then a success toast shows.
                DataCleanManager.cleanExternalCache(getApplicationContext());
                DataCleanManager.cleanInternalCache(getApplicationContext());
                DataCleanManager.cleanFiles(getApplicationContext());
                Toast.makeText(SettingActivity.this, getString(R.string.str_clear_success), Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void cancel() {
            }
        });
    } 
    
    /**
     * 退出账户
     */
    private void doExit(){
        
        XXDialogUtil.showDialog(SettingActivity.this, getString(R.string.str_exit_ok), getString(R.string.str_ok), getString(R.string.str_cancel), new IDialogCallback() {
            
            @Override
            public void ok() {
                // Any exception from logout is swallowed, so a failed logout shows no message and
                // leaves the screen as it is.
                try {
                    AppUtil.loginOut(SettingActivity.this);
                } catch (Exception e) {
                }
            }
            
            @Override
            public void cancel() {
            }
        });
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so finishActivity closes the screen instead of the default
        // back handling. Other keys fall through to the base class.
        if (keyCode ==KeyEvent.KEYCODE_BACK){
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
