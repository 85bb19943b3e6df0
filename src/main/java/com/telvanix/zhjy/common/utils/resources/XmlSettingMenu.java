package com.telvanix.zhjy.common.utils.resources;

/**
 * assets 中菜单 xml 的一项，字段名即 xml 的属性名
 */
public class XmlSettingMenu {
    public String Title;
    public int Type;
    public int RedDot;
    public float MarginTop;
    public float MarginBottom;
    public String MarginColor;
}
