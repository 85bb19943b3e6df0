/*
 * Lazily creates one shared instance holding the single AndroidJsCallback; initCallback replaces
 * any earlier one, and getCallback returns null before that.
 */
package com.telvanix.zhjy.js.androidjs;

public class AndroidJsUtil {
	private static AndroidJsUtil mUtil = null;
	private AndroidJsCallback mCallback = null;
	
	public static AndroidJsUtil getInstance() {
		if (mUtil == null) {
			mUtil = new AndroidJsUtil();
		}
		return mUtil;
	}
	
	public void initCallback(AndroidJsCallback aCallback) {
		mCallback = aCallback;
	}
	
	public AndroidJsCallback getCallback() {
		return mCallback;
	}
}
