/*
 * Serializable background of a control, holding the mipmap resource name used in its normal state.
 */
package com.telvanix.zhjy.ui.top.entity;

import java.io.Serializable;

/**
 * 控件背景图(mipmap名称)
 */
public class ControllerBG implements Serializable {

    private String normal;

    public String getNormal() {
        return normal;
    }
}
