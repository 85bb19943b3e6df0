/*
 * Stores only the JavaScript callback method name, with a setter but no getter.
 */
package com.telvanix.zhjy.js.entity;

/**
 * 页面传来的微信支付参数（NativeWXPay 暂未实现，只记下回调方法名）
 */
public class WXPayParams {
    private String jsCallBackMethod;

    public void setJsCallBackMethod(String jsCallBackMethod) {
        this.jsCallBackMethod = jsCallBackMethod;
    }
}
