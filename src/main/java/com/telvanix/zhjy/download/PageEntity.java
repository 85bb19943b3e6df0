/*
 * Carries a reply's paging figures (current page, page size, total rows and total pages), all kept
 * as strings that callers parse before doing arithmetic.
 */
package com.telvanix.zhjy.download;

import java.io.Serializable;

public class PageEntity implements Serializable {
	/**
	 * 当前页
	 */
	private String PageNo;
	/**
	 * 每页行数
	 */
	private String PageSize;
	/**
	 * 总行数
	 */
	private String ItemsCount;
	/**
	 * 总页数
	 */
	private String PagesCount;
  	
	public String getPageNo() {
		return PageNo;
	}

	public void setPageNo(String PageNo) {
		this.PageNo = PageNo;
	}

	public String getPageSize() {
		return PageSize;
	}

	public void setPageSize(String PageSize) {
		this.PageSize = PageSize;
	}

	public String getItemsCount() {
		return ItemsCount;
	}

	public void setItemsCount(String ItemsCount) {
		this.ItemsCount = ItemsCount;
	}


	/**
	 * Set independently of ItemsCount and PageSize, so nothing here keeps it at their rounded-up
	 * quotient, for example 45 rows at 10 per page giving 5.
	 */
	public String getPagesCount() {
		return PagesCount;
	}

	public void setPagesCount(String PagesCount) {
		this.PagesCount = PagesCount;
	}


}
