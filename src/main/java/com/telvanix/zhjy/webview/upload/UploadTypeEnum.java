package com.telvanix.zhjy.webview.upload;

/**
 * 图片来源: 相册, 拍照
 */
public enum UploadTypeEnum {
    Gallery,
    Camera
}
