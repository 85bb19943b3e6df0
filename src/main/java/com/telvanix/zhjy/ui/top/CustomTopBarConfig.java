/*
 * Builds top bar configurations from local values. Each method fills a TopBarLocalEntity, or a
 * search template, and hands it to TopBarConfigUtil.getTopBarConfig, which turns the fields into
 * JSON and parses a TopBarConfigEntity. The five tab methods differ only in which numbered string
 * resources supply the left and right button image and function. All five take the URL and title
 * from the MainTab's resource ids, use grey title text and mark the bar hidden. The back-button
 * and order variants take title and URL as strings, show a white title with a back button and no
 * right button, and keep the bar visible.
 */
package com.telvanix.zhjy.ui.top;

import android.content.Context;

import com.telvanix.zhjy.R;
import com.telvanix.zhjy.js.base.JSMethodEnum;
import com.telvanix.zhjy.ui.bottom.MainTab;
import com.telvanix.zhjy.ui.top.entity.TopBarConfigEntity;
import com.telvanix.zhjy.ui.top.entity.TopBarLocalEntity;
import com.google.gson.Gson;

/*=================================================
* 客户端本地配置topbar信息
 ==================================================*/
public class CustomTopBarConfig {

    /**
     * Single shared instance, created on the first getInstance call. The class holds no other
     * state, so every call builds a fresh entity.
     */
    private static CustomTopBarConfig mConfig = null;

    public static CustomTopBarConfig getInstance() {
        if (mConfig == null) {
            mConfig = new CustomTopBarConfig();
        }
        return mConfig;
    }

    /**
     * Tab 1 bar. currentTab supplies resource ids, so getUrl() and getResName() must return valid
     * string ids or getString throws. The false visibility is copied onto the parsed config after
     * JSON parsing, so this bar ends up hidden whatever the template says.
     */
    public TopBarConfigEntity getFragmentTopBar_1(Context context, MainTab currentTab) {
        TopBarLocalEntity localEntity = new TopBarLocalEntity();
        localEntity.setUrl(context.getString(currentTab.getUrl()));//URL
        localEntity.setLeftImg(context.getString(R.string.topbar_left_img_1));//左边按钮图片
        localEntity.setLeftFunc(context.getString(R.string.topbar_left_func_1));//左边方法
        localEntity.setLeftParam(null);
        localEntity.setTitle(context.getString(currentTab.getResName()));//title
        localEntity.setTitleColor("#606060");
        localEntity.setRightImg(context.getString(R.string.topbar_right_img_1));//右边按钮图片
        localEntity.setRightFunc(context.getString(R.string.topbar_right_func_1));//右边方法
        localEntity.setRightParam(null);
        localEntity.setVisible(false);//整个title bar是否可见

        return TopBarConfigUtil.getInstance().getTopBarConfig(context, localEntity);
    }

    /**
     * Same as tab 1, but reads the _2 image and function resources.
     */
    public TopBarConfigEntity getFragmentTopBar_2(Context context, MainTab currentTab) {
        TopBarLocalEntity localEntity = new TopBarLocalEntity();
        localEntity.setUrl(context.getString(currentTab.getUrl()));//URL
        localEntity.setLeftImg(context.getString(R.string.topbar_left_img_2));//左边按钮图片
        localEntity.setLeftFunc(context.getString(R.string.topbar_left_func_2));//左边方法
        localEntity.setLeftParam(null);
        localEntity.setTitle(context.getString(currentTab.getResName()));//title
        localEntity.setTitleColor("#606060");
        localEntity.setRightImg(context.getString(R.string.topbar_right_img_2));//右边按钮图片
        localEntity.setRightFunc(context.getString(R.string.topbar_right_func_2));//右边方法
        localEntity.setRightParam(null);
        localEntity.setVisible(false);//整个title bar是否可见

        return TopBarConfigUtil.getInstance().getTopBarConfig(context, localEntity);
    }

    /**
     * Same as tab 1, but reads the _3 image and function resources.
     */
    public TopBarConfigEntity getFragmentTopBar_3(Context context, MainTab currentTab) {
        TopBarLocalEntity localEntity = new TopBarLocalEntity();
        localEntity.setUrl(context.getString(currentTab.getUrl()));//URL
        localEntity.setLeftImg(context.getString(R.string.topbar_left_img_3));//左边按钮图片
        localEntity.setLeftFunc(context.getString(R.string.topbar_left_func_3));//左边方法
        localEntity.setLeftParam(null);
        localEntity.setTitle(context.getString(currentTab.getResName()));//title
        localEntity.setTitleColor("#606060");
        localEntity.setRightImg(context.getString(R.string.topbar_right_img_3));//右边按钮图片
        localEntity.setRightFunc(context.getString(R.string.topbar_right_func_3));//右边方法
        localEntity.setRightParam(null);
        localEntity.setVisible(false);//整个title bar是否可见

        return TopBarConfigUtil.getInstance().getTopBarConfig(context, localEntity);
    }

    /**
     * Same as tab 1, but reads the _4 image and function resources.
     */
    public TopBarConfigEntity getFragmentTopBar_4(Context context, MainTab currentTab) {
        TopBarLocalEntity localEntity = new TopBarLocalEntity();
        localEntity.setUrl(context.getString(currentTab.getUrl()));//URL
        localEntity.setLeftImg(context.getString(R.string.topbar_left_img_4));//左边按钮图片
        localEntity.setLeftFunc(context.getString(R.string.topbar_left_func_4));//左边方法
        localEntity.setLeftParam(null);
        localEntity.setTitle(context.getString(currentTab.getResName()));//title
        localEntity.setTitleColor("#606060");
        localEntity.setRightImg(context.getString(R.string.topbar_right_img_4));//右边按钮图片
        localEntity.setRightFunc(context.getString(R.string.topbar_right_func_4));//右边方法
        localEntity.setRightParam(null);
        localEntity.setVisible(false);//整个title bar是否可见

        return TopBarConfigUtil.getInstance().getTopBarConfig(context, localEntity);
    }

    /**
     * Same as tab 1, but reads the _5 image and function resources.
     */
    public TopBarConfigEntity getFragmentTopBar_5(Context context, MainTab currentTab) {
        TopBarLocalEntity localEntity = new TopBarLocalEntity();
        localEntity.setUrl(context.getString(currentTab.getUrl()));//URL
        localEntity.setLeftImg(context.getString(R.string.topbar_left_img_5));//左边按钮图片
        localEntity.setLeftFunc(context.getString(R.string.topbar_left_func_5));//左边方法
        localEntity.setLeftParam(null);
        localEntity.setTitle(context.getString(currentTab.getResName()));//title
        localEntity.setTitleColor("#606060");
        localEntity.setRightImg(context.getString(R.string.topbar_right_img_5));//右边按钮图片
        localEntity.setRightFunc(context.getString(R.string.topbar_right_func_5));//右边方法
        localEntity.setRightParam(null);
        localEntity.setVisible(false);//整个title bar是否可见

        return TopBarConfigUtil.getInstance().getTopBarConfig(context, localEntity);
    }

    /**
     * 自己拼
     *
     * @param context
     * @param title
     * @param url
     * @return
     */
    public TopBarConfigEntity getTopBar_BackBtn_Title(Context context, String title, String url) {
        // The left image is given by the name "icon_fanhui", which setTopBar later resolves to a
        // mipmap by name. The left function is the Back method value, which ends up as the
        // button's click tag. url must be non-null, because getTopBarConfig escapes it through
        // Gson.
        TopBarLocalEntity localEntity = new TopBarLocalEntity();
        localEntity.setUrl(url);//URL
        localEntity.setLeftImg("icon_fanhui");//左边按钮图片
        localEntity.setLeftFunc(JSMethodEnum.Back.getMethodValue());//左边方法
        localEntity.setLeftParam(null);
        localEntity.setTitle(title);//title
        localEntity.setTitleColor("#ffffff");
        localEntity.setRightImg(null);//右边按钮图片
        localEntity.setRightFunc(null);//右边方法
        localEntity.setRightParam(null);
        localEntity.setVisible(true);//整个title bar是否可见

        return TopBarConfigUtil.getInstance().getTopBarConfig(context, localEntity);
    }

    /**
     * Identical to getTopBar_BackBtn_Title except for the special page type, which fills the
     * template's {2} placeholder.
     */
    public TopBarConfigEntity getTopBar_Order(Context context, String title, String url) {
        TopBarLocalEntity localEntity = new TopBarLocalEntity();
        localEntity.setUrl(url);//URL
        localEntity.setLeftImg("icon_fanhui");//左边按钮图片
        localEntity.setLeftFunc(JSMethodEnum.Back.getMethodValue());//左边方法
        localEntity.setLeftParam(null);
        localEntity.setTitle(title);//title
        localEntity.setTitleColor("#ffffff");
        localEntity.setRightImg(null);//右边按钮图片
        localEntity.setRightFunc(null);//右边方法
        localEntity.setRightParam(null);
        localEntity.setVisible(true);//整个title bar是否可见
        // directBack reaches the parsed config only through that placeholder. The other builders
        // leave the type null, and it goes through StringUtil.toString before substitution.
        localEntity.setSpecialPageType("directBack");

        return TopBarConfigUtil.getInstance().getTopBarConfig(context, localEntity);
    }

    /**
     * 通用搜索页面
     *
     * @param context
     * @return
     */
    public TopBarConfigEntity getTopBar_Search(Context context) {
        // Unlike the other builders, this skips getTopBarConfig. It fills {0} in the
        // app_topbar_search template with a fixed URL by plain replace, without JSON escaping. It
        // never calls setVisible, so visibility is whatever the parsed JSON gives.
        Gson gson = new Gson();
        String template = context.getString(R.string.app_topbar_search);
        String searchUrl = "http://portal.example/m/search.htm";
        String json = template.replace("{0}", searchUrl);

        TopBarConfigEntity configEntity = gson.fromJson(json, TopBarConfigEntity.class);
        return configEntity;
    }
}
