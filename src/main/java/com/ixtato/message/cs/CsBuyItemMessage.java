/*
 * Fetches item information for an item type under message id 102: decode sends mac and type as
 * strings, and encode reads back the type and the item text.
 */
package com.ixtato.message.cs;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 合战 道具信息
 */
public class CsBuyItemMessage extends AbstractMessage {
	private String mac;
	private int type;// 道具类型
	// 客户端信息
	private String itemInfo;

	public CsBuyItemMessage() {
		super(102);
	}

	@Override
	public void decode(Map map) {
		map.put("mac", mac);
		map.put("type", "" + type);
	}

	/**
	 * The reply is the item type, then the item information.
	 */
	@Override
	public void encode(IoBuffer data) {
		// The reply's type replaces the one that was requested.
		type = data.getInt();
		itemInfo = data.getString();
	}

	public String getItemInfo() {
		return itemInfo;
	}

	public int getType() {
		return type;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setType(int type) {
		this.type = type;
	}
}
