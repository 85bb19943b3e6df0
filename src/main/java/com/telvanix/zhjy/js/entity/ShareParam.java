/*
 * Read-only share data (link, title, text, image) with no setters, so values arrive only by
 * field-level deserialization.
 */
package com.telvanix.zhjy.js.entity;

/**
 * 页面传来的分享参数
 */
public class ShareParam {
    private String url;
    private String title;
    private String content;
    private String image;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}
