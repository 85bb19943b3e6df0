package com.telvanix.zhjy.common.utils.update.service;

import com.telvanix.zhjy.common.utils.update.entity.AppVersionResult.AppVersionInfo;

public interface IVersionUpdate {

	/**
	 * 
	 * <p>
	 * 【更新前】
	 * <p>
	 */
	void onUpdatePre();

	/**
	 * 
	 * <p>
	 * 【不需要更新】
	 * <p>
	 */
	void onLastVersion();

	/**
	 * 
	 * <p>
	 * 【有更新】
	 * <p>
	 */
	void onHasUpdate(AppVersionInfo version);

	/**
	 * 
	 * <p>
	 * 【有更新且是强制更新】
	 * <p>
	 */
	void onMustUpdate(AppVersionInfo version);

	/**
	 * 
	 * <p>
	 * 【更新错误】
	 * <p>
	 */
	void onUpdateError();
}
