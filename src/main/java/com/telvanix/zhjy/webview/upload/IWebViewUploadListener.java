/*
 * Callbacks through which WebViewImageUploadHelper reports the steps of an image upload.
 */
package com.telvanix.zhjy.webview.upload;

/**
 * 页面上传图片的过程
 */
public interface IWebViewUploadListener {

    void onUploadStart();

    void onUploadError();

    /** path为服务器保存的路径 */
    void onUploadSuccess(String path);

    /** 显示选择图片来源 */
    void onUploadShowDialog();
}
