/*
 * Message numbered 125 carrying one nickname string, read from an IoBuffer.
 */
package com.ixtato.newfj.message;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

public class GetRandomNickNameMessage extends AbstractMessage {
	private String nickName = "";
	
	public GetRandomNickNameMessage() {
		super(125);
	}

	@Override
	public void decode(Map io) {
		
	}

	@Override
	public void encode(IoBuffer buffer) {
		// Replaces the default empty nickname with the next string in the buffer.
		nickName = buffer.getString();
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
