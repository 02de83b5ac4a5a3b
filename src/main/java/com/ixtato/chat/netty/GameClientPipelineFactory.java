/*
 * Builds a fresh pipeline for each chat channel.
 */
package com.ixtato.chat.netty;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;

/** The chat connection's pipeline: frames in, frames out, then the handler. */
public class GameClientPipelineFactory implements ChannelPipelineFactory {

	public ChannelPipeline getPipeline() {
		ChannelPipeline pipeline = Channels.pipeline();
		// Upstream events pass the decoder before they reach the handler, and the handler's writes
		// go back out through the encoder, so this order matters.
		pipeline.addLast("decoder", new GameDecoder());
		pipeline.addLast("encoder", new GameEncoder());
		pipeline.addLast("handler", new GameClientHandler());
		return pipeline;
	}
}
