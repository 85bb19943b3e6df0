/*
 * Mutable holder for one contact read from a scanned business card: name, company, job title,
 * mobile, address, email, web address, QQ and Weibo IDs and notes, each kept as a String.
 */
package com.telvanix.zhjy.qrcode.contact;

/**
 * 扫描名片得到的联系人信息
 */
public class ContactsInfo {
	/**
	 * Every field starts null, and nothing here validates or normalises values, so readers of a
	 * ContactsInfo must expect any entry to be missing or in any format the scanner produced.
	 */
	private String name;
	private String companyname;
	private String job;
	private String mobile;
	private String address;
	private String email;
	private String url;
	private String qq;
	private String weibo;
	private String notes;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
}
