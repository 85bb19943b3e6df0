/*
 * Holds the JSON reply of the version list request; Gson fills it by matching JSON keys to these
 * exact capitalized field names, so renaming a field drops that value, and Data carries zero or
 * more AppVersionInfo entries.
 */
package com.telvanix.zhjy.common.utils.update.entity;

import com.telvanix.zhjy.common.utils.update.entity.AppVersionResult.AppVersionInfo;

import java.io.Serializable;
import java.util.List;

public class AppVersionListResult implements Serializable {

	private boolean IsSuccess;

	private String Message;

	private int StatusID;

	/**
	 * Stays null when the reply has no Data key, so callers must check it before iterating.
	 */
	private List<AppVersionInfo> Data;

	public void setIsSuccess(boolean IsSuccess) {
		this.IsSuccess = IsSuccess;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	public void setStatusID(int StatusID) {
		this.StatusID = StatusID;
	}

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public String getMessage() {
		return Message;
	}

	public int getStatusID() {
		return StatusID;
	}

	public List<AppVersionInfo> getData() {
		return Data;
	}

	public void setData(List<AppVersionInfo> Data) {
		this.Data = Data;
	}

}
