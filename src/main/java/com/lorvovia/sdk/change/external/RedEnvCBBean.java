/*
 * Plain holder for one red envelope, passed to the host through the send and receive methods of
 * Auto_SdkCallBack. Every count is kept as a string, and the class does no parsing or validation.
 */
package com.lorvovia.sdk.change.external;

public class RedEnvCBBean {
	private String key ;
	private String icon ;
	private String name ;						// 红包的名称
	private String ablenum;					// 红包的总生成数量
	private String lqmum;					// 红包的目前已领取个数
	private String fhsl ;						// 发红包个数
	private String fssl ;						// 发拼手气红包总数量

	public String getAblenum() {
		return ablenum;
	}
	public String getFhsl() {
		return fhsl;
	}
	public String getFssl() {
		return fssl;
	}
	public String getIcon() {
		return icon;
	}
	public String getKey() {
		return key;
	}
	public String getLqmum() {
		return lqmum;
	}
	public String getName() {
		return name;
	}
	public void setAblenum(String ablenum) {
		this.ablenum = ablenum;
	}
	public void setFhsl(String fhsl) {
		this.fhsl = fhsl;
	}
	public void setFssl(String fssl) {
		this.fssl = fssl;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setLqmum(String lqmum) {
		this.lqmum = lqmum;
	}
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Lists all seven fields in declaration order for logging; null fields print as null.
	 */
	@Override
	public String toString() {
		return "RedEnvCBBean [key=" + key + ", icon=" + icon + ", name="
				+ name + ", ablenum=" + ablenum + ", lqmum=" + lqmum
				+ ", fhsl=" + fhsl + ", fssl=" + fssl + "]";
	}

}
