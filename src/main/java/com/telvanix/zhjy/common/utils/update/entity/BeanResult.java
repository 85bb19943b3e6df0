/*
 * Holds the common reply shape of success flag, message text and status code, returned on its own
 * by AddMessage; Gson fills the fields by their exact, capitalized names.
 */
package com.telvanix.zhjy.common.utils.update.entity;

import java.io.Serializable;

public class BeanResult implements Serializable {

	private boolean IsSuccess;

	private String Message;

	private int StatusID;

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

}
