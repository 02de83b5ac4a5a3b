/*
 * Splits the inbound byte stream into frames and builds a ServerMsg from each frame whose CRC16
 * matches.
 */
package com.ixtato.chat.netty;

import com.ixtato.chat.netty.message.ServerMsg;
import com.ixtato.chat.util.BitConverter;
import com.ixtato.chat.util.CRC16;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

public class GameDecoder extends FrameDecoder {

	@Override
	protected ServerMsg decode(ChannelHandlerContext ctx, Channel channel,
			ChannelBuffer buffer) {
		if (buffer.readableBytes() < 2) {
			return null;
		}

		buffer.markReaderIndex();

		// The 2-byte length counts the type byte, the 2-byte CRC and the content, so a length of
		// 10 leaves 7 content bytes.
		int length = BitConverter.getShort(buffer.readBytes(2).array());

		if (buffer.readableBytes() < length) {

			// Rewinds past the length so the full frame is reread when more bytes arrive.
			buffer.resetReaderIndex();
			return null;
		}

		int type = buffer.readByte();
		boolean isResp = (type == 0x01);
		short infoCrc = BitConverter.getShort(buffer.readBytes(2).array());
		int msglen = length - 3;
		byte[] contentBytes = buffer.readBytes(msglen).array();

		long checkCrc = CRC16.getInstance().getCrc(contentBytes);
		if (checkCrc != infoCrc) {
			// The frame's bytes are already consumed, so a frame with a mismatched CRC is dropped.
			return null;
		}

		ServerMsg msg = new ServerMsg();
		msg.createFromMem(contentBytes, isResp);
		msg.setMsgFrom(ctx.getChannel().getRemoteAddress().toString());

		return msg;
	}
}
