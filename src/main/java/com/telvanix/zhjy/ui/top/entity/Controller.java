/*
 * Serializable description of one title-bar control: its type, background image, position, text
 * colour, font, text and the action it triggers. Fields have only getters, so they are set only
 * from outside by reflection, such as a JSON mapper, and otherwise stay null.
 */
package com.telvanix.zhjy.ui.top.entity;

import java.io.Serializable;

/**
 * 标题栏控件: button, label, searchbar, closebutton
 */
public class Controller implements Serializable {

    private String type;
    private ControllerBG bgImg;
    private ControllerRect rect;
    private String textColor;
    private String textFont;
    private String text;
    private ControllerAction action;

    public String getType() {
        return type;
    }

    public ControllerBG getBgImg() {
        return bgImg;
    }

    public ControllerRect getRect() {
        return rect;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTextFont() {
        return textFont;
    }

    public String getText() {
        return text;
    }

    public ControllerAction getAction() {
        return action;
    }
}
