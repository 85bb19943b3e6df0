package com.telvanix.zhjy.common.shake;

/**
 * 摇一摇
 */
public class ShakeHelper {

    /** 停止摇一摇监听：本应用没有开启摇一摇的页面，这里无监听可停 */
    public static void stopShake() {
    }
}
