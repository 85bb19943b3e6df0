package com.telvanix.zhjy;

/**
 * App全局配置
 */
public class AppConfig {

    /** 广告图片的保存目录，MyApplication.onCreate 设为应用的 files 目录 */
    public static String fileFolder;

    /** 启动时检测到新版本并选择了更新 */
    public static boolean isUpdate = false;
}
