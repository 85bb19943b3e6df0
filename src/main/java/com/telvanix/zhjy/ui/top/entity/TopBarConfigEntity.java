/*
 * Serializable per-page settings: the address, how it opens, special page kind, whether going back
 * refreshes the parent, whether pull-to-refresh is allowed, the title-bar configuration and a
 * visibility flag. Flags are strings compared against values such as "0" or "1", not booleans.
 */
package com.telvanix.zhjy.ui.top.entity;

import java.io.Serializable;

/**
 * 页面配置: 地址, 打开方式, 页面类型, 标题栏
 */
public class TopBarConfigEntity implements Serializable {

    private String url;
    /** 0在当前页面打开, 其他打开新窗口 */
    private String isOpenNewWnd;
    /** payment, payed, directBack */
    private String specialPageType;
    /** 1返回时刷新上一页面 */
    private String isNeed2FreshParentUI;
    /** 0不能下拉刷新 */
    private String isCanPullToRefresh;
    private TopBarEntity wndCfg;
    /**
     * Starts true unless setVisible(false) is called; wndCfg and visible are the only fields that
     * can be changed after creation.
     */
    private boolean visible = true;

    public String getUrl() {
        return url;
    }

    public String getIsOpenNewWnd() {
        return isOpenNewWnd;
    }

    public String getSpecialPageType() {
        return specialPageType;
    }

    public String getIsNeed2FreshParentUI() {
        return isNeed2FreshParentUI;
    }

    public String getIsCanPullToRefresh() {
        return isCanPullToRefresh;
    }

    public TopBarEntity getWndCfg() {
        return wndCfg;
    }

    public void setWndCfg(TopBarEntity wndCfg) {
        this.wndCfg = wndCfg;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
