/*
 * Keeps one TCP connection to the chat server over Netty and writes ClientMsg objects to it. login
 * stores the user name and game id, opens a fresh connection through init and sends message id 1
 * with both strings. Every send needs the channel set there, so login must come first. When the
 * channel has dropped, each sendMsg reconnects through stop and login before writing.
 */
package com.ixtato.chat;

import android.content.Context;

import com.lorvovia.sdk.interfaces.IAsyncCallback;
import com.ixtato.chat.netty.GameClientPipelineFactory;
import com.ixtato.chat.netty.message.ClientMsg;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

public class ChatGameClient {

	private static final String IPADDR = "203.0.113.10";

	private static final int PORT = 8686;

	/**
	 * Read by stop, which waits on it and closes its channel.
	 */
	private ChannelFuture channelFuture;

	private Channel channel;

	private ClientBootstrap bootstrap;
 
	public static ChatGameClient instance = null;

	private Context mContext;

	/**
	 * Kept so that a reconnect can log in again with the same values.
	 */
	private String userName;

	private String gameid;

	public static ChatGameClient getInstance() {
		if (instance == null)
			instance = new ChatGameClient();
		return instance;
	}

	private boolean init() {
		System.setProperty("java.net.preferIPv4Stack", "true");
		System.setProperty("java.net.preferIPv6Addresses", "false");
		bootstrap = new ClientBootstrap(
				new NioClientSocketChannelFactory(
						Executors.newCachedThreadPool(),
						Executors.newCachedThreadPool()));
		bootstrap.setOption("tcpNoDelay", true);
		bootstrap.setOption("keepAlive", true);

		// 设置管道工厂并连接服务器
		bootstrap.setPipelineFactory(new GameClientPipelineFactory());
		// The chat.server system property, in host:port form, overrides the default, and the text
		// is split at ':' into host and port.
		String[] server = System.getProperty("chat.server", IPADDR + ":" + PORT).split(":");
		channelFuture = bootstrap.connect(new InetSocketAddress(server[0], Integer.parseInt(server[1])));

		// 等待连接
		channelFuture.awaitUninterruptibly();
		// Blocks until the connect attempt ends; the channel is kept even on failure, and init
		// returns true either way.
		channel = channelFuture.awaitUninterruptibly().getChannel();
		return true;
	}

	public void login(String userName, String gameid) {
		this.userName = userName;
		this.gameid = gameid;
		init(); 

		ClientMsg msg = new ClientMsg();
		msg.appendMsgId(1);
		msg.appendString(this.userName);
		msg.appendString(this.gameid);
		if (channel.isConnected())
			channel.write(msg);
	}

	public void onBegin() {
		System.out.println("on begin");
	}

	public void prepair() {
		ClientMsg msg = new ClientMsg();
		msg.appendMsgId(9);
		sendMsg(msg);
	}

	public void sendMsg(ClientMsg msg) {
		if (!channel.isConnected()) {
			System.out.println("掉线了，请重新登录...........");
			// Tears down the old bootstrap before login builds a new one; if reconnecting also
			// fails, the message is not written.
			stop();
			login(userName, gameid);
		}
		if (channel.isConnected())
			channel.write(msg);
	}

	public void sendMsg(ClientMsg msg, final IAsyncCallback callback) {
		if (!channel.isConnected()) {
			System.out.println("掉线了，请重新登录...........");
			stop();
			login(userName, gameid);
		}
		if (channel.isConnected()) {
			final ChannelFuture future = channel.write(msg);

			future.addListener(new ChannelFutureListener() {

				@Override
				public void operationComplete(ChannelFuture completedFuture)
						throws Exception {
					// Runs when the write completes; the callback receives null on success and on
					// failure alike.
					if (future.isDone() && future.isSuccess()) {
						callback.onSuccess(null);
					} else {
						callback.onFailure(null);
					}

				}
			});
		} else {
			callback.onFailure(null);
		}
	}

	public void stop() {
		channelFuture.awaitUninterruptibly();
		if (!channelFuture.isSuccess()) {
			channelFuture.getCause().printStackTrace();
		}
		// 短暂等待通道关闭后释放资源
		channelFuture.getChannel().close();
		// Waits at most 100 ms for the close before releasing the thread pools behind the
		// bootstrap.
		channelFuture.getChannel().getCloseFuture().awaitUninterruptibly(100);
		bootstrap.releaseExternalResources();
	}

	public void test(String str) {
		ClientMsg msg = new ClientMsg();
		msg.appendMsgId(7);
		msg.appendString(str);
		sendMsg(msg);
	}
}
