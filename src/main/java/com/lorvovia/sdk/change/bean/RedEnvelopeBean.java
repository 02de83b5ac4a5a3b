/*
 * Serializable description of a red envelope that round-trips through JSON. parseRedEnvelope fills
 * the fields from a JSON string, and toJsonString writes them back under the same ten keys. The
 * key field is stored under the JSON key mType, and every other field uses its own name as the
 * key.
 */
package com.lorvovia.sdk.change.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RedEnvelopeBean implements Serializable{
	
	private static final long serialVersionUID = -8024909214021181639L;
	private String index_key;//索引
	private String key;//类型
	private String mContent;//内容描述
	private int mNums;//个数
	private int mReceiveType;//每个人领取类型，
	private String mDesCripetion;
	private String mFilter;//筛选条件，这个红包所发给的人。
	private Long mTotal;//总红包
	private String mGetTime;//领取时间。
	private String mIcon;//icon-url.
	public String getIndex_key() {
		return index_key;
	}
	public String getkey() {
		return key;
	}
	public String getmContent() {
		return mContent;
	}
	public String getmDesCripetion() {
		return mDesCripetion;
	}
	public String getmFilter() {
		return mFilter;
	}
	public String getmGetTime() {
		return mGetTime;
	}
	public String getmIcon() {
		return mIcon;
	}
	public int getmNums() {
		return mNums;
	}
	public int getmReceiveType() {
		return mReceiveType;
	}
	public Long getmTotal() {
		return mTotal;
	}
	
	/**
	 * All ten keys are required. A missing or unconvertible key throws a JSONException that is
	 * printed and swallowed, so the setters called before it have already changed their fields
	 * while later fields keep their old values.
	 */
	public void parseRedEnvelope(String json) {
		JSONObject object;
		try {
			object = new JSONObject(json);
			setIndex_key(object.getString("index_key"));
			setmNums(object.getInt("mNums"));
			setkey(object.getString("mType"));
			// getLong yields a primitive long, which is boxed into the Long field.
			setmTotal(object.getLong("mTotal"));
			setmContent(object.getString("mContent"));
			setmDesCripetion(object.getString("mDesCripetion"));
			setmFilter(object.getString("mFilter"));
			setmGetTime(object.getString("mGetTime"));
			setmIcon(object.getString("mIcon"));
			setmReceiveType(object.getInt("mReceiveType"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void setIndex_key(String index_key) {
		this.index_key = index_key;
	}
	public void setkey(String key) {
		this.key = key;
	}
	public void setmContent(String mContent) {
		this.mContent = mContent;
	}
	public void setmDesCripetion(String mDesCripetion) {
		this.mDesCripetion = mDesCripetion;
	}
	public void setmFilter(String mFilter) {
		this.mFilter = mFilter;
	}
	public void setmGetTime(String mGetTime) {
		this.mGetTime = mGetTime;
	}
	public void setmIcon(String mIcon) {
		this.mIcon = mIcon;
	}
	public void setmNums(int mNums) {
		this.mNums = mNums;
	}
	public void setmReceiveType(int mReceiveType) {
		this.mReceiveType = mReceiveType;
	}
	public void setmTotal(Long mTotal) {
		this.mTotal = mTotal;
	}

	/**
	 * Builds the JSON by hand: string fields go through quote, while mNums, mTotal and
	 * mReceiveType are appended as bare values. A null mTotal is written as the token null.
	 */
	public String toJsonString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("{").append("\"index_key\":").append(quote(getIndex_key())+",");
		buffer.append("\"mNums\":").append(getmNums()+",");
		buffer.append("\"mType\":").append(quote(getkey())+",");
		buffer.append("\"mTotal\":").append(getmTotal()+",");
		buffer.append("\"mContent\":").append(quote(getmContent())+",");
		buffer.append("\"mDesCripetion\":").append(quote(getmDesCripetion())+",");
		buffer.append("\"mFilter\":").append(quote(getmFilter())+",");
		buffer.append("\"mGetTime\":").append(quote(getmGetTime())+",");
		buffer.append("\"mIcon\":").append(quote(getmIcon())+",");
		buffer.append("\"mReceiveType\":").append(getmReceiveType()).append("}");
		return buffer.toString();
	}

	private static String quote(String value) {
		// String.valueOf turns a null field into the text "null", so a null mIcon is written as
		// "mIcon":"null" and reads back as that four-letter string, not as null.
		return JSONObject.quote(String.valueOf(value));
	}
}
