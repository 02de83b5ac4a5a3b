/*
 * Reports an ad click under message id 42: decode puts mac, user id, ad id and ad type into the
 * request map as strings, and encode reads nothing.
 */
package com.ixtato.message.ad;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 点击广告上传
 */
public class ClickAdMessage extends AbstractMessage {
	private String mac;
	private int userId;
	private int adId;// 广告Id
	private int adType;// 0 按mac，1 按用户id

	public ClickAdMessage() {
		super(42);
	}

	@Override
	public void decode(Map map) {
		map.put("mac", mac);
		map.put("userId", "" + userId);
		map.put("adId", "" + adId);
		// adType 0 means the click counts by mac and 1 by user id; the other identifier is still
		// sent, and an unset userId goes as "0".
		map.put("adType", "" + adType);
	}

	/**
	 * The click is only recorded; the reply carries nothing.
	 */
	@Override
	public void encode(IoBuffer data) {
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
