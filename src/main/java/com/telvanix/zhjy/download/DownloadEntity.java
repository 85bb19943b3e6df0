/*
 * Holds one server reply for the download package as a serialisable bean. Succeed, Msg, Code and
 * Other stay raw strings, Pager carries the paging figures, and Data carries the list of
 * ImgDataEntity records.
 */
package com.telvanix.zhjy.download;

import java.io.Serializable;
import java.util.List;

public class DownloadEntity implements Serializable {
	private String Succeed;

	private String Msg;

	private String Code;

	private PageEntity Pager;

	private String Other;

	/**
	 * Null until setData is called, so callers check it before iterating.
	 */
	private List<ImgDataEntity> Data;

	public String getSucceed() {
		return Succeed;
	}

	public void setSucceed(String Succeed) {
		this.Succeed = Succeed;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String Msg) {
		this.Msg = Msg;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String Code) {
		this.Code = Code;
	}

	public PageEntity getPager() {
		return Pager;
	}

	public void setPager(PageEntity Pager) {
		this.Pager = Pager;
	}

	public String getOther() {
		return Other;
	}

	public void setOther(String Other) {
		this.Other = Other;
	}

	public List<ImgDataEntity> getData() {
		return Data;
	}

	public void setData(List<ImgDataEntity> Data) {
		this.Data = Data;
	}

}
