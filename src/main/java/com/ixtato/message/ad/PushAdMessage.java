/*
 * Asks the server for an ad under message id 41: decode puts game id, mac, requested type and
 * channel into the request map as strings, and encode reads the ad back, so the getters expose the
 * ad id, content, URL and the type the server chose.
 */
package com.ixtato.message.ad;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 请求广告
 */
public class PushAdMessage extends AbstractMessage {
	/** 通知类广告 */
	public static final byte TYPE_NOTIFICATION = 1;

	private int gameId;
	private String mac;
	private int type;// 广告类型
	private int channel;// 渠道
	// 客户端信息
	private int adId;
	private String content;
	private String url;

	public PushAdMessage() {
		super(41);
	}

	@Override
	public void decode(Map map) {
		map.put("gameId", "" + gameId);
		map.put("mac", mac);
		// type is sent as asked, then overwritten by the reply's type byte, so after encode
		// getType reports the ad's own type, where TYPE_NOTIFICATION (1) marks a notification.
		map.put("type", "" + type);
		map.put("channel", "" + channel);
	}

	/**
	 * The reply is the ad type byte (1 notification, other in-game), the ad id, its content and
	 * its link URL. The type comes from the reply, so an ad queued on a heartbeat is routed too.
	 */
	@Override
	public void encode(IoBuffer data) {
		type = data.getByte();
		adId = data.getInt();
		content = data.getString();
		url = data.getString();
	}

	public int getAdId() {
		return adId;
	}

	public String getContent() {
		return content;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setType(int type) {
		this.type = type;
	}
}
