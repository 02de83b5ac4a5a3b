/*
 * Turns each outbound ClientMsg into a channel buffer holding the bytes from packToMem, and lets
 * any other object through unchanged.
 */
package com.ixtato.chat.netty;

import com.ixtato.chat.netty.message.ClientMsg;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

public class GameEncoder extends OneToOneEncoder {

	@Override
	protected Object encode(ChannelHandlerContext ctx, Channel channel,
			Object msg) {
		if (!(msg instanceof ClientMsg)) {
			return msg;
		}

		ClientMsg clientMsg = (ClientMsg) msg;
		byte[] sendBytes = clientMsg.packToMem();
		// The buffer is sized to exactly the packed bytes.
		ChannelBuffer buf = channel.getConfig().getBufferFactory()
				.getBuffer(sendBytes.length);
		buf.writeBytes(sendBytes);
		return buf;
	}

}
