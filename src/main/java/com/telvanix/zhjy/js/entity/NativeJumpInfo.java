package com.telvanix.zhjy.js.entity;

/**
 * 页面要跳转的原生界面：home, zwzc, bmfw, company, usercenter, setting, xth
 */
public class NativeJumpInfo {
    private String uiid;

    public String getUiid() {
        return uiid;
    }
}
