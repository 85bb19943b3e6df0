/*
 * Hands out one shared INativeService built from the parameters given to initialize.
 */
package com.telvanix.zhjy.common.utils.update.service;

import com.telvanix.zhjy.common.utils.update.entity.NativeServiceParams;

/**
 * 
 * <p>
 * 【服务工厂】
 * <p>
 * 
 */
public class ServiceFactory {

	private static ServiceFactory factory = new ServiceFactory();
	private NativeServiceParams serviceParams;

	private ServiceFactory() {
	}

	public static ServiceFactory getInstance() {
		return factory;
	}

	/**
	 * 
	 * <p>
	 * 【初始化参数】
	 * <p>
	 * 
	 * @param params
	 */
	public void initialize(NativeServiceParams params) {
		this.serviceParams = params;
	}

	private INativeService nativeService = null;

	/**
	 * 
	 * <p>
	 * 【创建版本更新服务】
	 * <p>
	 * 
	 * @return
	 */
	public INativeService createNativeService() {
		// The service is created once and cached, so initialize must run before the first call;
		// the params captured then are kept, and later initialize calls do not reach the cached
		// service.
		if (nativeService == null) {
			nativeService = new NativeService(this.serviceParams);
		}
		return nativeService;
	}

}
