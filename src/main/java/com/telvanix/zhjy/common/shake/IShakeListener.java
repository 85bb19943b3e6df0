/*
 * Declares one no-argument callback, onShakeSuccess, reporting a successful shake.
 */
package com.telvanix.zhjy.common.shake;

public interface IShakeListener {

    /**
     * @方法解释 搖一搖回调
     */
    void onShakeSuccess();
}
