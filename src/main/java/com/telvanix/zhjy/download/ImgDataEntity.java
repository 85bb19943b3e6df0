/*
 * Describes one image record, either a welcome page or a splash advert, as a serialisable bean in
 * which every field is a String, including order, status, version and dates. Type is matched
 * against the two constants declared below it, and each record has slots for up to five image
 * addresses.
 */
package com.telvanix.zhjy.download;

import java.io.Serializable;

public class ImgDataEntity implements Serializable {
	/**
	 * id
	 */
	private String Id;	
	/**
	 * 开屏广告文字
	 */
	private String Title;
	/**
	 * 链接
	 */
	private String Url;
	/**
	 * Type_Welcome 欢迎页 Type_Splash_AD 开屏广告
	 */
	private String Type;
	/**
	 * 次序
	 */
	private String SortOrder;
	/**
	 * 状态
	 */
	private String Status;
	/**
	 * 时间
	 */
	private String Created;
	/**
	 * 图片版本
	 */
	private String Version;
	/**
	 * 是否更新
	 */
	private String IsNew;
	/**
	 * 图片地址
	 */
	private String Image1;
	
	/**
	 * Further image addresses beside Image1; each stays null until its setter is called.
	 */
	private String Image2;
	private String Image3;
	private String Image4;
	private String Image5;
	/**
	 * 广告投放截止时间
	 */
	private String PayTime;
	
	/**
	 * Type is a String, so compare it with equals, as in Type_Welcome.equals(getType()); == would
	 * compare references, not text.
	 */
	public static final String	Type_Welcome = "1";	//欢迎页
	public static final String  Type_Splash_AD = "2";	//开屏广告
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	/**
	 * Returns the raw type code, and values other than the two constants pass through unchanged.
	 */
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	/**
	 * Returns the order as text; compared as strings, "10" sorts before "2", so parse it to a
	 * number before ordering records.
	 */
	public String getSortOrder() {
		return SortOrder;
	}
	public void setSortOrder(String sortOrder) {
		SortOrder = sortOrder;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getCreated() {
		return Created;
	}
	public void setCreated(String created) {
		Created = created;
	}
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	public String getIsNew() {
		return IsNew;
	}
	public void setIsNew(String isNew) {
		IsNew = isNew;
	}
	public String getImage1() {
		return Image1;
	}
	public void setImage1(String image1) {
		Image1 = image1;
	}
	public String getImage2() {
		return Image2;
	}
	public void setImage2(String image2) {
		Image2 = image2;
	}
	public String getImage3() {
		return Image3;
	}
	public void setImage3(String image3) {
		Image3 = image3;
	}
	public String getImage4() {
		return Image4;
	}
	public void setImage4(String image4) {
		Image4 = image4;
	}
	public String getImage5() {
		return Image5;
	}
	public void setImage5(String image5) {
		Image5 = image5;
	}
	public String getPayTime() {
		return PayTime;
	}
	public void setPayTime(String payTime) {
		PayTime = payTime;
	}
	
}
