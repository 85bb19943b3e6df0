/*
 * Shows the About screen: a title, the installed version, and a menu built from XmlAboutUs.xml.
 * Taps on the menu open the version notes, the user agreement or the sharing screen, or start an
 * update check. Once the menu is built, a silent update check runs at once. On Android 6.0 and
 * later it waits until write-storage permission is granted, either already or through the
 * permission callback. Every update outcome closes the shared progress dialog. When a newer
 * version exists, its name is written into the menu row tagged type 1, and a check started from
 * the menu also opens the update dialog.
 */
package com.telvanix.zhjy.usercenter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.telvanix.zhjy.R;
import com.telvanix.zhjy.common.utils.AppUtil;
import com.telvanix.zhjy.common.utils.StringUtil;
import com.telvanix.zhjy.common.utils.XXPackageUtil;
import com.telvanix.zhjy.common.utils.dialog.XXProgressDialog;
import com.telvanix.zhjy.common.utils.resources.ResourceUtil;
import com.telvanix.zhjy.common.utils.resources.XXDataToViewUtil;
import com.telvanix.zhjy.common.utils.resources.XXxmlUtil;
import com.telvanix.zhjy.common.utils.resources.XmlSettingMenu;
import com.telvanix.zhjy.common.utils.update.XXUpdateUtil;
import com.telvanix.zhjy.common.utils.update.entity.AppVersionResult.AppVersionInfo;
import com.telvanix.zhjy.common.utils.update.service.IVersionUpdate;
import com.telvanix.zhjy.ui.middle.XXWebViewActivity;

import java.util.List;

/** 
 * AboutUsActivity
 *
 */
public class AboutUsActivity extends XXWebViewActivity {

    /**
     * 设置列表
     */
    private LinearLayout layout_info;
    /**
     * Created in InitControlsAndBind before any check can start. Every update callback shares it,
     * and it is shown only when the update utility reports it is about to begin.
     */
    private XXProgressDialog dialog;

    /**
     * Matched in onRequestPermissionsResult to pick this storage request out from other permission
     * results.
     */
    private final static int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Requested together before the silent update check on Android 6.0 and later.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus_layout);
        initBackView();
        InitControlsAndBind();
    }
    
    /**
     * 初始化控件并赋值
     */
    private void InitControlsAndBind(){
        dialog=new XXProgressDialog(this, null);
        TextView tvTitle=findViewById(R.id.layout_tv_title);
        tvTitle.setText(getString(R.string.str_aboutus));
        
        layout_info=findViewById(R.id.layout_info);
        TextView tvVersion=findViewById(R.id.layout_tv_version);
        // The version resource is a format pattern, and the package version from XXPackageUtil
        // fills its placeholder.
        tvVersion.setText(String.format(getString(R.string.str_version_no), XXPackageUtil.getPackageVersion(getApplicationContext())));
        
        List<XmlSettingMenu> xtlist = XXxmlUtil.getXmlSettingMenu(this, "XmlAboutUs.xml");
        // A missing or empty menu list only shows a toast. The screen then has no menu rows and no
        // automatic update check runs.
        if (xtlist == null || xtlist.size() == 0) {
            Toast.makeText(this, getString(R.string.str_xml), Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Rows must exist before any update check, because setLastVersion looks for the row
            // tagged type 1 among layout_info's children.
            XXDataToViewUtil.setXmlSettingView(this, layout_info, xtlist, iMenuResult);

            // Runtime permissions start at API 23. Earlier versions skip the prompt and go
            // straight to a silent update check.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                verifyStoragePermissions(this);
            }else{
                doUpdate(false);
            }
        }
    }

    /**
     * 检查更新事件
     */
    private void doUpdate(final boolean isShowDialog) {

        // isShowDialog is false for the automatic check on entry and true when the user taps the
        // check-update row. It only decides whether setVersion also opens the update dialog.
        XXUpdateUtil.updateAppByWebView(this, new IVersionUpdate() {

            @Override
            public void onMustUpdate(AppVersionInfo appInfo) {
                // Forced and optional updates are handled the same way here: hide the progress
                // dialog, then show the new version name.
                dialog.cancel();
                setVersion(appInfo, isShowDialog);
            }

            @Override
            public void onHasUpdate(AppVersionInfo appInfo) {
                dialog.cancel();
                setVersion(appInfo, isShowDialog);
            }

            @Override
            public void onLastVersion() {
                dialog.cancel();
                // When the app is already current, the type 1 row shows the up-to-date text
                // instead of a version name.
                setLastVersion(getString(R.string.str_last_version));
            }

            @Override
            public void onUpdateError() {
                // An error only hides the progress dialog, so the row keeps whatever it showed
                // before.
                dialog.cancel();
            }

            @Override
            public void onUpdatePre() {
                // Called just before the check begins, so the progress dialog appears only while a
                // check is running.
                if (dialog != null) {
                    dialog.setBackClick(dialog, null, false);
                    dialog.show();
                }
            }
        });
    }
    
    /**
     * Puts the newer version name into the type 1 row. For checks the user started, it also passes
     * appInfo to the update dialog.
     */
    private void setVersion(AppVersionInfo appInfo,boolean isShowDialog){
        setLastVersion(appInfo.getVersionName());
        if(isShowDialog)
         XXUpdateUtil.showUpdateManagerDialog(this, appInfo, null);
    }
    
    /**
     * 检查更新版本
     */
    private void setLastVersion(String versionName) {
        // Scans only the direct children of layout_info. Only a RelativeLayout whose tag converts
        // to 1 is changed, and 0 is the fallback passed to StringUtil.toInt.
        for (int i = 0; i < layout_info.getChildCount(); i++) {
            View v = layout_info.getChildAt(i);
            if (v instanceof RelativeLayout) {
                RelativeLayout layout = (RelativeLayout) v;
                int type = StringUtil.toInt(layout.getTag(), 0);
                
                if (type == 1) {
                    TextView tv = layout.findViewById(ResourceUtil
                            .getIdByName(this, "item_tv_right"));
                    ImageView img = layout.findViewById(ResourceUtil
                            .getIdByName(this, "item_img_right"));
                    // The right-hand image is hidden and the text shown in its place, so the row
                    // displays the version string.
                    tv.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);
                    tv.setText(versionName);
                }
            }
        }
    }
    
    /**
     * 1检查更新2版本说明3用户协议4分享
     */
    XXDataToViewUtil.IMenuResult iMenuResult = new XXDataToViewUtil.IMenuResult() {

        @Override
        public void turnItem(int type) {
            // Any type other than 1 to 4 does nothing.
            switch (type) {
            case 1:
                // 检查更新
                doUpdate(true);
                break;
            case 2:
                //  版本说明
                AppUtil.startActivityWithResult(AboutUsActivity.this, VersionExplainActivity.class, 1);
                break;
            case 3:// 协议
                AppUtil.startActivityWithResult(AboutUsActivity.this, UserAgreementActivity.class, 1);
                break;

            case 4:
                AppUtil.startActivityWithResult(AboutUsActivity.this, ShareToOtherActivity.class, 1);
                break;
            default:
                break;

            }
        }
    };
    
    /**
     * If write permission is already held, the silent update check runs directly. Otherwise both
     * storage permissions are requested and the check is left to onRequestPermissionsResult.
     */
    private void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }else{
            doUpdate(false);
        }
    }

    /**
     * 存储权限结果
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage request is handled here. On a grant the silent check starts. On a
        // denial or an empty result, which Android returns when the prompt is cancelled, no check
        // runs and the progress dialog is cancelled.
        if(requestCode==REQUEST_EXTERNAL_STORAGE){
            if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED)
                doUpdate(false);
            else{
                dialog.cancel();
            }
        }
    }
   
}
