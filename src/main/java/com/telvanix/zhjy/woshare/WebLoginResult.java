/*
 * Serializable bean carrying a login outcome as three strings (result, token, usercode), each set
 * and read through plain accessors. Every field stays null until its setter runs.
 */
package com.telvanix.zhjy.woshare;

import java.io.Serializable;

/**
 * 登录结果，随LOGIN_SUCCESS回给调用的页面
 */
public class WebLoginResult implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String result;
	private String token;
	private String usercode;

	public String getResult()
	{
		return result;
	}

	public void setResult(String result)
	{
		this.result = result;
	}

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public String getUsercode()
	{
		return usercode;
	}

	public void setUsercode(String usercode)
	{
		this.usercode = usercode;
	}
}
