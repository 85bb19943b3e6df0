/*
 * Serializable bean for title-bar settings: a list of Controller entries, a navigation type
 * string, and a special back-button string. The accessors only read and write these fields and do
 * no checks.
 */
package com.telvanix.zhjy.ui.top.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 标题栏
 */
public class TopBarEntity implements Serializable {

    private List<Controller> controller;
    /**
     * Starts as "0" until setNavType replaces it. Controller and specialBackBtn start as null.
     */
    private String navType = "0";
    private String specialBackBtn;

    public String getNavType() {
        return navType;
    }

    public void setNavType(String navType) {
        this.navType = navType;
    }

    public List<Controller> getController() {
        return controller;
    }

    public void setController(List<Controller> controller) {
        this.controller = controller;
    }

    /**
     * @return the specialBackBtn
     */
    public String getSpecialBackBtn() {
        return specialBackBtn;
    }

    /**
     * @param specialBackBtn the specialBackBtn to set
     */
    public void setSpecialBackBtn(String specialBackBtn) {
        this.specialBackBtn = specialBackBtn;
    }

}
