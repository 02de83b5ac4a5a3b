/*
 * Sends a fish gift request and reads its reply. Setters fill type, gift, proofNum and giftInfo,
 * and decode copies those four into the caller's map as raw values. Encode reads the reply from an
 * IoBuffer into giftList, state or msg, depending on the type byte it reads first.
 */
package com.ixtato.message.fish;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.fish.FishGift;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 捕鱼（送礼）
 */
public class FishMessage extends AbstractMessage{

	private int type;// 请求类型
	private String giftInfo = ""; // 送多人礼（userid,userid）
	private int gift;
	private int proofNum;
	// 客户端信息
	private int state = 0; // 0失败 1成功
	private String msg;
	// 礼品列表
	private List giftList= new ArrayList();
 
	public FishMessage() {
		super(64);
	}
 
	@Override
	public void decode(Map map) {
		map.put("type", type);
		map.put("giftInfo", giftInfo);
		map.put("gift", gift);
		map.put("proofNum", proofNum);
	}
 
	@Override
	public void encode(IoBuffer data) {
		// Overwrites any type given to setType with the reply's type. Type 1 is a count byte
		// followed by that many FishGift records, 2 is a state byte plus a string only when state
		// is 0, and 3 is a state byte alone; any other type reads nothing more.
		this.type = data.getByte();
		if(type == 1){
			// A count of 0 skips the loop and leaves giftList empty. Gifts are appended without
			// clearing, so a second encode on the same instance adds to the earlier entries.
			int count = data.getByte();
			for (int i = 0; i < count; i++) {
				FishGift gift = new FishGift();
				gift.init(data);
				giftList.add(gift);
			}
		} else if(type == 2){
			state = data.getByte();
			if(state == 0){
				msg = data.getString();
			}
		} else if(type == 3){
			state = data.getByte();
		}
	}	
	public List getGiftList() {
		return giftList;
	}

	public String getMsg() {
		return msg;
	}
	public int getState() {
		return state;
	}	
	public int getType() {
		return type;
	}	
	public void setGift(int gift) {
		this.gift = gift;
	}	
	public void setGiftInfo(String giftInfo) {
		this.giftInfo = giftInfo;
	}
	
	public void setProofNum(int proofNum) {
		this.proofNum = proofNum;
	}
	public void setType(int type) {
		this.type = type;
	}	
}
