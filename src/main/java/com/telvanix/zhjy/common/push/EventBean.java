/*
 * Holds one usage event as text fields: type code, value, extra text, name and time. ZQCount.build
 * fills type, time, name and text, LogDao stores each field in its own column, and Gson writes the
 * field names as JSON keys.
 */
package com.telvanix.zhjy.common.push;

/**
 * 事件bean
 */
public class EventBean {
    /// <summary>
    /// 事件类型;
    /// 1-----用户注册
    /// ....
    /// </summary>	
    private String EventType;
    /// <summary>
    /// 事件发生数量;
    /// string类型;
    /// </summary>	
    private String EventValue;
    /// <summary>
    /// 事件其他信息;
    /// 字符串类型;
    /// </summary>	
    private String EventStr;


    /// <summary>
    /// 事件名称
    /// </summary>
    private String EventName;

    /// <summary>
    /// 发生时间
    /// </summary>
    private String Time;


    public String getEventType() {
        return EventType;
    }

    /**
     * Holds the numeric ZQCount.EventType code as text, for example "13" for START_COUNT.
     */
    public void setEventType(String eventType) {
        EventType = eventType;
    }

    public String getEventValue() {
        return EventValue;
    }

    public void setEventValue(String eventValue) {
        EventValue = eventValue;
    }

    public String getEventStr() {
        return EventStr;
    }

    public void setEventStr(String eventStr) {
        EventStr = eventStr;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }
}
