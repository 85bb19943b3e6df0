package com.telvanix.zhjy.ui.top.entity;

import java.io.Serializable;

/** 
 * ControllerAction
 *
 */
public class ControllerAction  implements Serializable{
    
    private String funName;
    private String param;

    /**
     * @return the funName
     */
    public String getFunName() {
        return funName;
    }
    /**
     * @param funName the funName to set
     */
    public void setFunName(String funName) {
        this.funName = funName;
    }
    /**
     * @return the param
     */
    public String getParam() {
        return param;
    }
    /**
     * @param param the param to set
     */
    public void setParam(String param) {
        this.param = param;
    }
    
    
}
