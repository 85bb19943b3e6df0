/*
 * Enumerates the bottom tabs, each joining its label, icon, page Fragment class and page address,
 * all fixed at compile time.
 */
package com.telvanix.zhjy.ui.bottom;

import com.telvanix.zhjy.R;
import com.telvanix.zhjy.ui.middle.Fragment_1;
import com.telvanix.zhjy.ui.middle.Fragment_2;
import com.telvanix.zhjy.ui.middle.Fragment_3;
import com.telvanix.zhjy.ui.middle.Fragment_4;
import com.telvanix.zhjy.ui.middle.Fragment_5;

/**
 * 底部tab: 名称, 图标, 页面Fragment, 页面地址(字符串资源id)
 */
public enum MainTab {
    /**
     * Each constant holds a label string resource id, a drawable id, the Fragment class shown for
     * the tab and a string resource id for the page address; values() returns them in this order,
     * HOME first.
     */
    HOME(R.string.tab_home, R.drawable.tab_home, Fragment_1.class, R.string.url_home),
    ZWZC(R.string.tab_zwzc, R.drawable.tab_zwzc, Fragment_2.class, R.string.url_zwzc),
    BMFW(R.string.tab_bmfw, R.drawable.tab_bmfw, Fragment_3.class, R.string.url_bmfw),
    COMPANY(R.string.tab_company, R.drawable.tab_company, Fragment_4.class, R.string.url_company),
    USERCENTER(R.string.tab_usercenter, R.drawable.tab_usercenter, Fragment_5.class, R.string.url_usercenter);

    private final int resName;
    private final int resIcon;
    private final Class<?> clz;
    /**
     * A string resource id rather than the address itself, so callers resolve it with
     * Context.getString before loading.
     */
    private final int url;

    MainTab(int resName, int resIcon, Class<?> clz, int url) {
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
        this.url = url;
    }

    public int getResName() {
        return resName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public Class<?> getClz() {
        return clz;
    }

    public int getUrl() {
        return url;
    }
}
