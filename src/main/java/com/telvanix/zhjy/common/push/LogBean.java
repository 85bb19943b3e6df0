/*
 * Carries the user and device details shared by a batch of events, together with the events
 * themselves. ZQCount.saveEvent builds one holding a single event, LogDao.getLog builds one from
 * the stored rows of one user, and wrapped in LogData it is turned into JSON by Gson, so the field
 * names become the JSON keys.
 */
package com.telvanix.zhjy.common.push;

import java.util.List;

/**
 * 日志bean
 */
public class LogBean {

    /// <summary>
    /// 系统ID(如:珠P为3)
    /// int类型;
    /// </summary>	
    private String SysId;
    /// <summary>
    /// 用户ID;
    /// int类型;
    /// </summary>	
    private String UserId;
    /// <summary>
    /// 操作系统;
    /// </summary>	
    private String OSType;
    /// <summary>
    /// 客户端类型;
    /// string类型;
    /// </summary>	
    private String ClientType;
    /// <summary>
    /// 机器型号;
    /// string类型;
    /// </summary>	
    private String MachineType;
    /// <summary>
    /// 系统版本;
    /// string类型;
    /// </summary>	
    private String OSVersion;
    /// <summary>
    /// 软件版本;
    /// string类型;
    /// </summary>	
    private String SoftVersion;
    /// <summary>
    /// 事件类数据集合
    /// </summary>
    private List<EventBean> Events;

    public String getSysId() {
        return SysId;
    }

    /**
     * Holds the ZQCount.ProjectType number as text, for example "3" for JZST.
     */
    public void setSysId(String sysId) {
        SysId = sysId;
    }

    public String getUserId() {
        return UserId;
    }

    /**
     * ZQCount.saveEvent parses this as an integer and rejects values below 0; LogDao.getLog groups
     * stored rows by it.
     */
    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getOSType() {
        return OSType;
    }

    public void setOSType(String OSType) {
        this.OSType = OSType;
    }

    public String getClientType() {
        return ClientType;
    }

    public void setClientType(String clientType) {
        ClientType = clientType;
    }

    public String getMachineType() {
        return MachineType;
    }

    public void setMachineType(String machineType) {
        MachineType = machineType;
    }

    public String getOSVersion() {
        return OSVersion;
    }

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public String getSoftVersion() {
        return SoftVersion;
    }

    public void setSoftVersion(String softVersion) {
        SoftVersion = softVersion;
    }

    public List<EventBean> getEvents() {
        return Events;
    }

    /**
     * LogDao.saveLog loops over this list, so it must be set before saving.
     */
    public void setEvents(List<EventBean> events) {
        Events = events;
    }
}
