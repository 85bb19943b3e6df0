/*
 * Result with a ret code and a message for pages, filled in through setters and read by
 * field-level serialization.
 */
package com.telvanix.zhjy.js.entity;

/**
 * 返回给页面的结果 {"ret":"1","msg":""}
 */
public class JsResultInfo {
    private String ret;
    private String msg;

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
