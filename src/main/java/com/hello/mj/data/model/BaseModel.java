/*
 * Holds the isSucceed status string that several models here inherit.
 */
package com.hello.mj.data.model;

public class BaseModel {
	private String isSucceed;

	public String getIsSucceed() {
		return isSucceed;
	}

	public void setIsSucceed(String str) {
		this.isSucceed = str;
	}
}
