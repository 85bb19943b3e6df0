/*
 * Bridges calls from page JavaScript to native handlers. Each static method takes the WebView and
 * the page's string arguments, usually parses one with Gson, and forwards the call to the single
 * AndroidJsCallback held by AndroidJsUtil. initCallback must run first, because getCallback
 * returns null until then. Some methods answer at once with a ret/msg JSON string, while
 * NativeGetContacts answers by loading a javascript: URL.
 */
package com.telvanix.zhjy.js.androidjs;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.telvanix.zhjy.common.contacts.ContactInfoEntity;
import com.telvanix.zhjy.common.contacts.XXContacts;
import com.telvanix.zhjy.common.utils.PopLevel;
import com.telvanix.zhjy.common.utils.StringUtil;
import com.telvanix.zhjy.js.entity.JsResultInfo;
import com.telvanix.zhjy.js.entity.MapNaviResult;
import com.telvanix.zhjy.js.entity.NativeJumpInfo;
import com.telvanix.zhjy.js.entity.ShareParam;
import com.telvanix.zhjy.js.entity.WXPayParams;
import com.telvanix.zhjy.ui.top.entity.TopBarConfigEntity;
import com.google.gson.Gson;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidJs {

	/**
	 * Accepts a JavaScript identifier or dotted path such as app.onContacts and rejects anything
	 * else, such as alert(1) or a name with spaces, so only a plain name is spliced into the
	 * javascript: URL.
	 */
	private static final Pattern JS_CALLBACK_NAME =
			Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

	/**
	 * JSONObject.quote turns the data into an escaped string literal, so the page function
	 * receives text, not an object; method "cb" with data {"ret":"-1"} gives
	 * javascript:cb("{\"ret\":\"-1\"}").
	 */
	private static String buildJsCallback(String method, String data) {
		return String.format("javascript:%s(%s)", method, JSONObject.quote(data));
	}
	
	/**
	 * Serialises a JsResultInfo with Gson; in this class ret "1" means the request was handed on
	 * and "0" means the argument was empty or parsed to null.
	 */
	protected static String GetJsResult(String ret, String msg) {
		JsResultInfo jr = new JsResultInfo();
		jr.setMsg(msg);
		jr.setRet(ret);
		Gson gson = new Gson();
		return gson.toJson(jr);
	}
	
	public static void YtNativeOpenUrl(WebView wb, String openurl) {
		Log.d("ContentValues", "YtNativeOpenUrl=="+openurl);
		if (TextUtils.isEmpty(openurl)) {
			return;
		}
		TopBarConfigEntity pEntity = null;
		Gson gson = new Gson();
		try {
			pEntity = gson.fromJson(openurl, TopBarConfigEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (pEntity == null || pEntity.getUrl() == null) {
			return;
		}

		// Only an IsOpenNewWnd that StringUtil.toInt turns into 0 reloads this same WebView; every
		// other result goes to the callback.
		if (StringUtil.toInt(pEntity.getIsOpenNewWnd(), 1) == 0) {
			wb.loadUrl(pEntity.getUrl());
		} else {
			AndroidJsUtil.getInstance().getCallback().YtNativeOpenUrl(wb.getContext(), pEntity);
		}
	}
	
	public static String NativeScan(WebView wb, String jsCallBackMethod) {
		System.out.println("jsCallBackMethod=" + jsCallBackMethod);
		// Replaces any earlier tag with the page's callback name, where code holding this WebView
		// can read it back with getTag(); a later tagging call overwrites it.
		wb.setTag(jsCallBackMethod);
		AndroidJsUtil.getInstance().getCallback().NativeScan(wb.getContext());
		return GetJsResult("1", "");
	}
	
	
	public static String NativeShare(WebView wb, String shareStr) {
		if (TextUtils.isEmpty(shareStr)) {
			return GetJsResult("0", "");
		}
		Gson gson = new Gson();
		// There is no try here, so malformed JSON throws out of this method instead of returning
		// "0".
		ShareParam shareParam = gson.fromJson(shareStr, ShareParam.class);
		if (shareParam == null) {
			return GetJsResult("0", "");
		}
		AndroidJsUtil.getInstance().getCallback().NativeShare(wb.getContext(), shareParam);
		return GetJsResult("1", "");
	}
	
	public static String NativeGetLoginToken(WebView wb, String retFun) {
		System.out.println("WebView-CallBackMethod=="+retFun);
		// Uses the same tag slot as NativeScan, so whichever of the two calls comes last owns it.
		wb.setTag(retFun);
		AndroidJsUtil.getInstance().getCallback().NativeGetLoginToken(wb.getContext());
		return GetJsResult("1", "");
	}
	
	public static void YtNativePop2(WebView wb, String strLevel) {
		System.out.println("NativeLevel=="+strLevel);
		PopLevel pl = null;
		try {
			pl = new Gson().fromJson(strLevel, PopLevel.class);
		} catch(Exception e) {
			e.printStackTrace();
		}
		if (pl == null) {
			return;
		}
		AndroidJsUtil.getInstance().getCallback().YtNativePop2(wb.getContext(), pl);
	}
	
	public static void YtNativeJump2(WebView wb, String strJumpParam) {
		if (TextUtils.isEmpty(strJumpParam)) {
			return;
		}
		NativeJumpInfo njInfo = new Gson().fromJson(strJumpParam, NativeJumpInfo.class);
		if (njInfo == null) {
			return;
		}
		AndroidJsUtil.getInstance().getCallback().YtNativeJump2(wb.getContext(), njInfo);
	}
	
	
	public static void NativeMapNavi(WebView wb, String strMapParam) {
		// Has no null check, so null input reaches the callback as a null MapNaviResult.
		MapNaviResult mnResult = new Gson().fromJson(strMapParam, MapNaviResult.class);
		AndroidJsUtil.getInstance().getCallback().NativeMapNavi(wb.getContext(), mnResult);
	}
	
	public static void NativeUploadFile(WebView wb, String strParams, String retFun) {
		if (TextUtils.isEmpty(strParams) || TextUtils.isEmpty(retFun)) {
			return;
		}
		AndroidJsUtil.getInstance().getCallback().NativeUploadFile(wb, strParams, retFun);		
	}
	
	public static void NativeGetLocation(WebView wb, String retFun) {
		AndroidJsUtil.getInstance().getCallback().NativeGetLocation(wb, retFun);
	}
	
	public static void NativeWXPay(WebView wb, String payParams, String jsCallBackMethod) {
		if (TextUtils.isEmpty(payParams) || TextUtils.isEmpty(jsCallBackMethod)) {
			return;
		}
		WXPayParams params = new Gson().fromJson(payParams, WXPayParams.class);
		if (params == null) {
			return;
		}
		// The callback name travels inside the params object, because the handler's NativeWXPay
		// takes no separate name argument.
		params.setJsCallBackMethod(jsCallBackMethod);
		AndroidJsUtil.getInstance().getCallback().NativeWXPay(wb, params);
	}
	
	public static void NativeExitApp(WebView wb) {
		AndroidJsUtil.getInstance().getCallback().NativeExitApp(wb);
	}
	
	public static void NativeSetTitle(String title) {
		AndroidJsUtil.getInstance().getCallback().NativeSetTitle(title);
	}
	
	public static void NativeGoback(WebView wb, String json) {
		AndroidJsUtil.getInstance().getCallback().NativeGoback(wb, json);
	}
	
	public static void NativeOpenBBC(WebView wb,String openurl) {
		String url = "";
		try {
			// optString yields an empty string when the object has no url key, and that empty
			// string is still forwarded.
			url = new JSONObject(openurl).optString("url");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		AndroidJsUtil.getInstance().getCallback().NativeOpenBBC(wb,url);
	}
	
	public static void NativeGetVersion(WebView wb, String jsCallBackMethod) {
		AndroidJsUtil.getInstance().getCallback().NativeGetVersion(wb, jsCallBackMethod);
	}
	
	public static void NativeGetContacts(WebView wb, String jsCallBackMethod) {
		if (TextUtils.isEmpty(jsCallBackMethod)) {
			// With no name, the URL is just the quoted result in parentheses with no function
			// before it.
			String callBack = buildJsCallback("", "{\"ret\":\"-1\"}");
			wb.loadUrl(callBack);
			return;
		}
		// Names that fail the pattern are dropped without any reply to the page.
		if (!JS_CALLBACK_NAME.matcher(jsCallBackMethod).matches()) {
			return;
		}

		List<ContactInfoEntity> list = XXContacts.readAllContacts(wb.getContext());
		if (list == null || list.size() == 0) {
			String callBack = buildJsCallback(jsCallBackMethod, "{\"ret\":\"-1\"}");
			wb.loadUrl(callBack);
			return;
		}
		Gson gson = new Gson();
		String callBackJs  = gson.toJson(list);
		String callBack = buildJsCallback(jsCallBackMethod,
				String.format("{\"ret\":\"0\",\"contacts\":%s}", callBackJs));
		wb.loadUrl(callBack);
	}
}
