package com.telvanix.zhjy.ui.top.entity;

import java.io.Serializable;

/**
 * Tab导航条
 * 
 */
public class TopBarLocalEntity implements Serializable {

    private String url;
    private String specialPageType;
    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }
    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }
    private String leftImg, leftFunc, leftParam;
    private String title, titleColor;

    private String rightImg, rightFunc, rightParam;
    
    
    private boolean isVisible;

    /**
     * @return the specialPageType
     */
    public String getSpecialPageType() {
        return specialPageType;
    }

    /**
     * @param specialPageType the specialPageType to set
     */
    public void setSpecialPageType(String specialPageType) {
        this.specialPageType = specialPageType;
    }

    /**
     * @return the leftImg
     */
    public String getLeftImg() {
        return leftImg;
    }

    /**
     * @param leftImg the leftImg to set
     */
    public void setLeftImg(String leftImg) {
        this.leftImg = leftImg;
    }

    /**
     * @return the leftFunc
     */
    public String getLeftFunc() {
        return leftFunc;
    }

    /**
     * @param leftFunc the leftFunc to set
     */
    public void setLeftFunc(String leftFunc) {
        this.leftFunc = leftFunc;
    }

    /**
     * @return the leftParam
     */
    public String getLeftParam() {
        return leftParam;
    }

    /**
     * @param leftParam the leftParam to set
     */
    public void setLeftParam(String leftParam) {
        this.leftParam = leftParam;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the titleColor
     */
    public String getTitleColor() {
        return titleColor;
    }

    /**
     * @param titleColor the titleColor to set
     */
    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * @return the rightImg
     */
    public String getRightImg() {
        return rightImg;
    }

    /**
     * @param rightImg the rightImg to set
     */
    public void setRightImg(String rightImg) {
        this.rightImg = rightImg;
    }

    /**
     * @return the rightFunc
     */
    public String getRightFunc() {
        return rightFunc;
    }

    /**
     * @param rightFunc the rightFunc to set
     */
    public void setRightFunc(String rightFunc) {
        this.rightFunc = rightFunc;
    }

    /**
     * @return the rightParam
     */
    public String getRightParam() {
        return rightParam;
    }

    /**
     * @param rightParam the rightParam to set
     */
    public void setRightParam(String rightParam) {
        this.rightParam = rightParam;
    }

    /**
     * @return the isVisible
     */
    public boolean isVisible() {
        return isVisible;
    }

    /**
     * @param isVisible the isVisible to set
     */
    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

}
