/*
 * Plain mutable bean: a picture name fixed at construction and a select flag that starts false and
 * is switched by the avatar adapter.
 */
package com.lorvovia.sdk.change.ativity;

/**
 * One avatar choice: the file name of a picture in the assets and whether it is the chosen one.
 */
public class headAvatarBean {

	//头像文件名
	private String mPicName;
	//是否选中
	private boolean mIsSelect = false;

	public headAvatarBean(String picName) {
		this.mPicName = picName;
	}

	public String getmPicName() {
		return mPicName;
	}

	public boolean getmIsSelect() {
		return mIsSelect;
	}

	public void setmIsSelect(boolean isSelect) {
		this.mIsSelect = isSelect;
	}
}
