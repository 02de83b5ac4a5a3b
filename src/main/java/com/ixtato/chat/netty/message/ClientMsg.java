/*
 * Builds a chat request in memory: append the id, then the values, then call packToMem to get the
 * framed bytes. The stream only grows, so packToMem can be called again, and each call reflects
 * every append made so far.
 */
package com.ixtato.chat.netty.message;

import com.ixtato.chat.util.BitConverter;
import com.ixtato.chat.util.CRC16;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A message to the chat server. Its content is the int message id, then the appended values
 * (a string as DataOutputStream.writeUTF writes it). packToMem frames it as GameDecoder reads:
 * short length (of what follows it), byte type (0, a request), short CRC16 of the content, content.
 */
public class ClientMsg {

	private final ByteArrayOutputStream content = new ByteArrayOutputStream();

	private final DataOutputStream out = new DataOutputStream(content);

	public void appendMsgId(int msgId) {
		try {
			out.writeInt(msgId);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void appendString(String value) {
		try {
			// A null is written as the empty string rather than failing.
			out.writeUTF(value == null ? "" : value);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public byte[] packToMem() {
		byte[] body = content.toByteArray();
		byte[] frame = new byte[5 + body.length];
		// The length counts the type byte, the CRC and the body: a 10-byte body gives 13.
		System.arraycopy(BitConverter.getBytes((short) (body.length + 3)), 0, frame, 0, 2);
		frame[2] = 0;
		System.arraycopy(BitConverter.getBytes(CRC16.getInstance().getCrc(body)), 0, frame, 3, 2);
		System.arraycopy(body, 0, frame, 5, body.length);
		return frame;
	}
}
