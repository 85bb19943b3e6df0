/*
 * Immutable holder that pairs a login session id with a ZQCount project type; both values are
 * fixed by the constructor and can only be read back through the two getters.
 */
package com.telvanix.zhjy.webview.upload;

import com.telvanix.zhjy.common.push.ZQCount;

/**
 * 上传参数: 登录用户的sessionid, 项目类型
 */
public class WebViewUploadParams {

    private final String sessionid;
    private final ZQCount.ProjectType projectType;

    public WebViewUploadParams(String sessionid, ZQCount.ProjectType projectType) {
        this.sessionid = sessionid;
        this.projectType = projectType;
    }

    public String getSessionid() {
        return sessionid;
    }

    public ZQCount.ProjectType getProjectType() {
        return projectType;
    }
}
