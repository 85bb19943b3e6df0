/*
 * Shared integer constants: a service number parameter, page size, request codes for opening the
 * login screen, and the LOGIN_SUCCESS (100) and LOGIN_FAIL (110) result codes. REQUEST_CODE and
 * LOGIN_SUCCESS both equal 100.
 */
package com.telvanix.zhjy.woshare;

public class ParamConfig
{
	/**
	 * 服务号-UrlParameter
	 */
	public static final int AppID = 2;

	/**
	 * 分页-每页条数
	 */
	public static final int PAGE_SIZE = 10;


	/**
	 * 跳转woshare登录返回的TAG
	 */
	public static final int REQUEST_CODE = 100;
	public static final int REQUECODE = 101;

	public static final int REQUEOK_CODE = 404;

	/**
	 * 登录woshare成功返回
	 */
	public static final Integer LOGIN_SUCCESS = 100;

	/**
	 * 登录woshare 失败或取消返回
	 */
	public static final Integer LOGIN_FAIL = 110;
}
