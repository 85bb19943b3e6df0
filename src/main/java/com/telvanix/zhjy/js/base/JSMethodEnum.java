package com.telvanix.zhjy.js.base;

/**
 * web页面调里native的方法
 * 
 *
 */
public enum JSMethodEnum {
	Back("back"),//返回上一界面
	Share("share"),//分享
	Setting("setting"), //打开设置
	Scan("scancode"), //扫一扫
	Search("search"), //搜索
	Close("close");  //关闭界面
	
	/**
	 * The string, not the constant name, is what getMethodValue returns: Scan gives "scancode".
	 */
	JSMethodEnum(String value) {
		this.value = value;
	}
	
	private final String value;
	public String getMethodValue(){
		return value;
	}
}
