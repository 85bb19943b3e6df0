package com.telvanix.zhjy.common.utils.layout;

/**
 * 实现对象判断
 */
public enum LayoutEnum {
    Width,//宽
    Height,//高
    /**
     * WidthAndHeight and WidthHeightAndMargin apply several adjustments in one value.
     */
    WidthAndHeight,//宽高同时
    Magin,//边框
    WidthHeightAndMargin//宽高边框同时
}
