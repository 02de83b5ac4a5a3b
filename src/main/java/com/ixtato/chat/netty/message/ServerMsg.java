/*
 * Reads one chat frame's content through a DataInputStream. createFromMem must be called first,
 * because it opens the stream and consumes the leading int as the message id. After that, parseInt
 * and parseString return the following values in the order they were written. Read failures,
 * including running out of bytes, become IllegalStateException.
 */
package com.ixtato.chat.netty.message;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * A message from the chat server: the content of one frame, laid out as ClientMsg writes it
 * (int message id, then the values, read in order).
 */
public class ServerMsg {

	private DataInputStream in;

	private int msgId;

	private boolean resp;

	private String msgFrom;

	public void createFromMem(byte[] content, boolean isResp) {
		this.in = new DataInputStream(new ByteArrayInputStream(content));
		this.resp = isResp;
		// Consumes the first four bytes, so every later parse starts at the values.
		this.msgId = parseInt();
	}

	public void setMsgFrom(String msgFrom) {
		this.msgFrom = msgFrom;
	}

	public int getMsgID() {
		return msgId;
	}

	public int parseInt() {
		try {
			return in.readInt();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public String parseString() {
		try {
			return in.readUTF();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
