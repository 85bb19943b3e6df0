/*
 * Implements each remote call the same way: it puts the arguments in a map and sends it through
 * the shared MobileNetService to the API base plus an endpoint name from NativeServiceParams. It
 * then parses the returned JSON text with Gson into the matching result class. An empty reply or
 * the text anyType{} yields null instead of an object, so callers must check for null. Malformed
 * JSON is not caught, so Gson's parse exception reaches the caller. The parameters object is
 * stored by reference, so later setter calls on it change future requests.
 */
package com.telvanix.zhjy.common.utils.update.service;

import com.telvanix.zhjy.common.utils.StringUtil;
import com.telvanix.zhjy.common.utils.update.entity.AppVersionListResult;
import com.telvanix.zhjy.common.utils.update.entity.AppVersionResult;
import com.telvanix.zhjy.common.utils.update.entity.BeanResult;
import com.telvanix.zhjy.common.utils.update.entity.NativeServiceParams;
import com.telvanix.zhjy.common.utils.update.entity.UserAgreeResult;
import com.google.gson.Gson;

import java.util.HashMap;

public class NativeService implements INativeService {

	/**
	 * Because the no-argument constructor is private, no instance can exist without params, which
	 * every method dereferences.
	 */
	private NativeService() {

	}

	private AppVersionResult appVersionResult;

	public NativeService(NativeServiceParams serviceParams) {
		this.serviceParams = serviceParams;
	}

	private NativeServiceParams serviceParams;
	
	public  UserAgreeResult GetTopModelFromAppID() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// appID is the SOAP parameter name the operation reads; its value defaults to 2 from
		// NativeServiceParams.
		params.put("appID", serviceParams.getAppId());
		String response = MobileNetService
				.getInstance().GetWebService("GetTopModelFromAppID",
						serviceParams.getNamespace_url(),
						serviceParams.getApi_Url()
								+ serviceParams.getAppUseAgree(), params);
		if (StringUtil.isEmpty(response) || response.equals("anyType{}")) {
			return null;
		}
		System.out.println("GetTopModelFromAppID="+response);
		Gson gson = new Gson();
		UserAgreeResult result = gson.fromJson(response,
				UserAgreeResult.class);
		return result;
	}

	@Override
	public AppVersionResult GetLastNewApp() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appID", serviceParams.getAppId());
		String response = MobileNetService
				.getInstance().GetWebService("GetTopModelFromAppID",
						serviceParams.getNamespace_url(),
						serviceParams.getApi_Url()
								+ serviceParams.getAppVersino(), params);
		if (StringUtil.isEmpty(response) || response.equals("anyType{}")) {
			return null;
		}
		Gson gson = new Gson();
		// The reply is parsed as one AppVersionInfo wrapped in Data, whereas GetList parses a list
		// of them.
		AppVersionResult result = gson.fromJson(response,
				AppVersionResult.class);
		return result;
	}

	@Override
	public AppVersionListResult GetList(String versionName) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appID", serviceParams.getAppId());
		// versionName is sent under the key version, next to appID.
		params.put("version", versionName);
		String response = MobileNetService
				.getInstance().GetWebService("GetList",
						serviceParams.getNamespace_url(),
						serviceParams.getApi_Url()
								+ serviceParams.getAppVersino(), params);
		if (StringUtil.isEmpty(response) || response.equals("anyType{}")) {
			return null;
		}
		System.out.println("GetList="+response);
		Gson gson = new Gson();
		AppVersionListResult result = gson.fromJson(response,
				AppVersionListResult.class);
		return result;
	}
	
	@Override
	public BeanResult AddMessage(String content,String userName){
		HashMap<String, Object> params = new HashMap<String, Object>();
		// These keys must match this operation's parameter names exactly; they are capitalized,
		// unlike the appID key the other calls use.
		params.put("Content", content);
		params.put("AppID", serviceParams.getAppId());
		params.put("UserName", userName);
		String response = MobileNetService
				.getInstance().GetWebService("AddMessage",
						serviceParams.getNamespace_url(),
						serviceParams.getApi_Url()
								+ serviceParams.getAppMessage(), params);
		if (StringUtil.isEmpty(response) || response.equals("anyType{}")) {
			return null;
		}
		System.out.println("AddMessage="+response);
		Gson gson = new Gson();
		BeanResult result = gson.fromJson(response,
				BeanResult.class);
		return result;
	}

	@Override
	public String GetListByParentID() {
		// The empty map makes MobileNetService add no SOAP properties to the request.
		HashMap<String, Object> params = new HashMap<String, Object>();
		String response = MobileNetService
				.getInstance().GetWebService("GetListByParentID",
						serviceParams.getNamespace_url(),
						serviceParams.getApi_Url()
								+ serviceParams.getAppPlatform(), params);
		if (StringUtil.isEmpty(response) || response.equals("anyType{}")) {
			return null;
		}
		System.out.println("GetListByParentID="+response);
		return null;
	}


}
