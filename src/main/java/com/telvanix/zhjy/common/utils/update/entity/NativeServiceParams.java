/*
 * Carries the settings NativeService builds its requests from: the app id sent as appID, the SOAP
 * namespace, the API base and the endpoint file names appended to it. Defaults are set at field
 * declaration, so a fresh instance works without calling any setter, and each setter overrides one
 * value.
 */
package com.telvanix.zhjy.common.utils.update.entity;

import java.io.Serializable;

public class NativeServiceParams implements Serializable {
	/**
	 * 私有变量
	 */
	private int appId = 2;
	private String namespace_url = "http://service.example/";
	private String api_Url = "http://sysapi.service.example/";
	private String getVersion_Url = "http://sysapi.service.example/";

	/**
	 * Each endpoint name is appended directly to api_Url with no separator, so api_Url must end
	 * with a slash; for example, the base plus AppVersion.asmx forms the version service address.
	 */
	private String appUseAgree = "AppUseAgree.asmx";
	private String appVersino = "AppVersion.asmx";
	private String appMessage = "Message.asmx";
	private String appPlatform = "Platform.asmx";

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getNamespace_url() {
		return namespace_url;
	}

	public void setNamespace_url(String namespace_url) {
		this.namespace_url = namespace_url;
	}

	public String getApi_Url() {
		return api_Url;
	}

	public void setApi_Url(String api_Url) {
		this.api_Url = api_Url;
	}

	public String getAppUseAgree() {
		return appUseAgree;
	}

	public void setAppUseAgree(String appUseAgree) {
		this.appUseAgree = appUseAgree;
	}

	public String getAppVersino() {
		return appVersino;
	}

	public void setAppVersino(String appVersino) {
		this.appVersino = appVersino;
	}

	public String getAppMessage() {
		return appMessage;
	}

	public void setAppMessage(String appMessage) {
		this.appMessage = appMessage;
	}

	public String getAppPlatform() {
		return appPlatform;
	}

	public void setAppPlatform(String appPlatform) {
		this.appPlatform = appPlatform;
	}

}
