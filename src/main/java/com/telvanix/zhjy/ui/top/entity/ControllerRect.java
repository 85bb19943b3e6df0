/*
 * Serializable position of a title-bar control; both margins and the centre flag are strings, so
 * callers must parse them and handle null.
 */
package com.telvanix.zhjy.ui.top.entity;

import java.io.Serializable;

/**
 * 控件位置
 */
public class ControllerRect implements Serializable {

    private String marginLeft;
    private String marginRight;
    /** 1居中 */
    private String isCenter;

    public String getMarginLeft() {
        return marginLeft;
    }

    public String getMarginRight() {
        return marginRight;
    }

    public String getIsCenter() {
        return isCenter;
    }
}
