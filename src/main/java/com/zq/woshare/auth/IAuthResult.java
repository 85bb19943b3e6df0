/*
 * Callback for a login authorization: install failure, failure, or success with its response.
 */
package com.zq.woshare.auth;

/**
 * 蜗蛙登录授权的结果回调
 */
public interface IAuthResult
{
    /** 蜗蛙未安装或版本过低 */
    void onInstallFail();

    void onAuthFail();

    void onAuthSuccess(AuthResponeInfo info);
}
