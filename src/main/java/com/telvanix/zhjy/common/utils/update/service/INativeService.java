/*
 * Declares the remote calls the update code makes: agreement text, version info, version list,
 * posting a message and a platform query. The shown implementation returns null whenever the
 * service gives no usable reply.
 */
package com.telvanix.zhjy.common.utils.update.service;

import com.telvanix.zhjy.common.utils.update.entity.AppVersionListResult;
import com.telvanix.zhjy.common.utils.update.entity.AppVersionResult;
import com.telvanix.zhjy.common.utils.update.entity.BeanResult;
import com.telvanix.zhjy.common.utils.update.entity.UserAgreeResult;

public interface INativeService {
	public UserAgreeResult GetTopModelFromAppID();

	public AppVersionResult GetLastNewApp();

	public AppVersionListResult GetList(String versionName);

	public BeanResult AddMessage(String content, String userName);

	public String GetListByParentID();
}
