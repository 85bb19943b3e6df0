/*
 * Wraps a LogBean so Gson writes it under the JSON key JsonLog.
 */
package com.telvanix.zhjy.common.push;

/**
 * 日志数据
 */
public class LogData {
    private LogBean JsonLog;

    public LogBean getJsonLog() {
        return JsonLog;
    }

    public void setJsonLog(LogBean jsonLog) {
        JsonLog = jsonLog;
    }
}
