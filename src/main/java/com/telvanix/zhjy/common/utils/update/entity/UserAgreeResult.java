/*
 * Holds the reply of the agreement request: a success flag, status code, message and one
 * UserAgreeInfo in Data, which stays null when the reply lacks that key, since Gson fills fields
 * by exact name.
 */
package com.telvanix.zhjy.common.utils.update.entity;

import java.io.Serializable;

public class UserAgreeResult implements Serializable{

	private boolean IsSuccess;
	
	private int StatusID;
	
	private String Message;
	
	private UserAgreeInfo Data;

	public boolean isSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}

	public int getStatusID() {
		return StatusID;
	}

	public void setStatusID(int statusID) {
		StatusID = statusID;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public UserAgreeInfo getData() {
		return Data;
	}

	public void setData(UserAgreeInfo data) {
		Data = data;
	}
	
}
