/*
 * Lists the native handlers that AndroidJs forwards to after checking and parsing the page's
 * arguments, and the host registers one implementation through AndroidJsUtil.initCallback.
 * Handlers that take a WebView and a callback name get what they need to load a reply into the
 * page, while Context-only handlers receive just the WebView's context.
 */
package com.telvanix.zhjy.js.androidjs;

import android.content.Context;
import android.webkit.WebView;

import com.telvanix.zhjy.common.utils.PopLevel;
import com.telvanix.zhjy.js.entity.MapNaviResult;
import com.telvanix.zhjy.js.entity.NativeJumpInfo;
import com.telvanix.zhjy.js.entity.ShareParam;
import com.telvanix.zhjy.js.entity.WXPayParams;
import com.telvanix.zhjy.ui.top.entity.TopBarConfigEntity;

public interface AndroidJsCallback {

	public void YtNativeOpenUrl(Context context, TopBarConfigEntity pEntity);

	public void NativeWXPay(WebView wb, WXPayParams wxPayParams);

	public void NativeGetLocation(WebView wb, String jsCallBackMethod);

	/**
	 * strParams and retFun always arrive non-empty, since AndroidJs checks both first.
	 */
	public void NativeUploadFile(WebView wb, String strParams, String retFun);

	public void NativeMapNavi(Context context, MapNaviResult mnResult);

	public void YtNativeJump2(Context context, NativeJumpInfo njInfo);

	public void YtNativePop2(Context context, PopLevel pl);

	public void NativeGetLoginToken(Context context);

	public void NativeShare(Context context, ShareParam shareParam);

	public void NativeScan(Context context);

	public void NativeExitApp(WebView wb);
	
	public void NativeSetTitle(String title);
	
	public void NativeGoback(WebView wb,String json);
	
	public void NativeOpenBBC(WebView wb,String url);
	
	public void NativeGetVersion(WebView wb, String jsCallBackMethod);

}
