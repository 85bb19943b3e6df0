/*
 * Callback that is handed the file path of a recorded crash.
 */
package com.telvanix.zhjy.common.crash;

public interface ICrashResult {
	public void onCrashResult(String crashFilePath);
}
