/*
 * Holds one usage-agreement record as delivered in the Data of UserAgreeResult: app id, content
 * text, an enabled flag and a date kept as a plain string. Gson matches JSON keys to these
 * capitalized field names.
 */
package com.telvanix.zhjy.common.utils.update.entity;

import java.io.Serializable;

public class UserAgreeInfo  implements Serializable{
	
	private int ID;
	
	private int AppID;
	
	private String Content;
	
	/**
	 * Read through isEnable rather than isIsEnable as in the other entities; hh_IsEnable is a
	 * separate string field.
	 */
	private boolean IsEnable;
	
	private String AddDate;
	
	private String hh_IsEnable;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getAppID() {
		return AppID;
	}

	public void setAppID(int appID) {
		AppID = appID;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public boolean isEnable() {
		return IsEnable;
	}

	public void setIsEnable(boolean isEnable) {
		IsEnable = isEnable;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getHh_IsEnable() {
		return hh_IsEnable;
	}

	public void setHh_IsEnable(String hh_IsEnable) {
		this.hh_IsEnable = hh_IsEnable;
	}

	
}
