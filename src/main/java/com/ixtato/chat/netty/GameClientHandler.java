/*
 * Logs connection events and errors for the chat client, and passes each received ServerMsg, keyed
 * by its message id, to the shared MsgProcess dispatcher.
 */
package com.ixtato.chat.netty;

import com.ixtato.chat.message.MsgProcess;
import com.ixtato.chat.netty.message.ServerMsg;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;

public class GameClientHandler extends SimpleChannelHandler {

	// 这里都是一些自己要实现的逻辑
	@Override
	public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
		System.out.println("客户端:连接关闭");
		super.channelClosed(ctx, e);
	}

	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
		System.out.println("客户端:建立连接");
		super.channelConnected(ctx, e);
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
		// Prints the cause's stack trace as text, one 'at class.method(file:line)' line per frame;
		// super is not called, so the exception goes no further upstream and the channel is left
		// open.
		System.out.println("客户端:异常退出");
		StackTraceElement[] trace = e.getCause().getStackTrace();
		StringBuffer sb = new StringBuffer();
		for (StackTraceElement traceElement : trace) {
			sb.append("    at ").append(traceElement.getClassName()).append(".")
					.append(traceElement.getMethodName()).append("(")
					.append(traceElement.getFileName()).append(":")
					.append(traceElement.getLineNumber()).append(")\n");
		}
		System.out.println(sb.toString());
	}

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
		System.out.println("客户端:收到信息");
		// Expects upstream decoding to have produced a ServerMsg; anything else fails this cast.
		ServerMsg msg = (ServerMsg) e.getMessage();
		if (msg instanceof ServerMsg) {
			MsgProcess.getInstance().processMsg(msg.getMsgID(), msg);
		}
	}
}
