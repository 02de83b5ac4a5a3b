/*
 * Stand-in for the TCP chat server that com.ixtato.chat.ChatGameClient connects to
 * (203.0.113.10:8686 in the code; the setting chat.server points the client here). It is not the
 * maker's server: a netty 3 server on 127.0.0.1 that reads and writes the frames GameDecoder reads
 * (short length of what follows | byte type, 0 request, 1 response | short CRC16-CCITT of the
 * content | content = int message id, then ints and writeUTF strings). It answers login (1 -> 2:
 * the player's id and a greeting), a chat line (7 -> 8 to every player of the same game: sender id
 * and text) and prepare (9 -> 10 to the game's players once all of them are prepared).
 * Start: java com.ixtato.server.ChatServer [PORT] (0 = any free port; host:port is printed).
 */
package com.ixtato.server;

import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;
import org.jboss.netty.channel.group.ChannelGroup;
import org.jboss.netty.channel.group.DefaultChannelGroup;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ChatServer {
    private final ServerBootstrap bootstrap;
    private final ChannelGroup channels = new DefaultChannelGroup("chat");
    private final Channel listener;
    /** Logged-in players by channel: id, game, prepared. */
    private final Map<Channel, Player> players = new HashMap<Channel, Player>();
    /** Chat ids given to player names (1, 2, ...). */
    private final Map<String, Integer> ids = new HashMap<String, Integer>();
    /** Chat lines sent: game, sender id, text. */
    final List<Object[]> lines = new ArrayList<Object[]>();

    private static class Player {
        int id;
        String game;
        boolean prepared;
    }

    private ChatServer(int port) throws IOException {
        bootstrap = new ServerBootstrap(new NioServerSocketChannelFactory(Executors.newCachedThreadPool(),
                Executors.newCachedThreadPool()));
        bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
            @Override
            public ChannelPipeline getPipeline() {
                return Channels.pipeline(new FrameReader(), new Handler());
            }
        });
        bootstrap.setOption("child.tcpNoDelay", true);
        listener = bootstrap.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        channels.add(listener);
    }

    /** Starts a server on 127.0.0.1 at the port (0 = any free port). */
    public static ChatServer start(int port) throws IOException {
        return new ChatServer(port);
    }

    public int getPort() {
        return ((InetSocketAddress) listener.getLocalAddress()).getPort();
    }

    /** host:port, the setting chat.server. */
    public String getAddress() {
        return "127.0.0.1:" + getPort();
    }

    public void stop() {
        channels.close().awaitUninterruptibly();
        bootstrap.releaseExternalResources();
    }

    public static void main(String[] args) throws IOException {
        ChatServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("chat.server=" + server.getAddress());
    }

    /** CRC-16/CCITT-FALSE (poly 0x1021, start 0xFFFF). */
    static int crc16(byte[] data) {
        int crc = 0xffff;
        for (byte b : data) {
            crc ^= (b & 0xff) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xffff;
    }

    /** One client frame's content (a request), or null while incomplete; bad CRCs are dropped. */
    private static class FrameReader extends FrameDecoder {
        @Override
        protected Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer buffer) {
            if (buffer.readableBytes() < 2) {
                return null;
            }
            buffer.markReaderIndex();
            int length = buffer.readUnsignedShort();
            if (buffer.readableBytes() < length) {
                buffer.resetReaderIndex();
                return null;
            }
            buffer.readByte();
            int crc = buffer.readUnsignedShort();
            byte[] content = new byte[length - 3];
            buffer.readBytes(content);
            return crc16(content) == crc ? content : new byte[0];
        }
    }

    /** A response frame holding the message id and values (Integer or String). */
    static byte[] frame(int msgId, Object... values) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(msgId);
        for (Object value : values) {
            if (value instanceof Integer) {
                out.writeInt((Integer) value);
            } else {
                out.writeUTF(String.valueOf(value));
            }
        }
        byte[] content = bytes.toByteArray();
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        DataOutputStream head = new DataOutputStream(frame);
        head.writeShort(content.length + 3);
        head.writeByte(1);
        head.writeShort(crc16(content));
        head.write(content);
        return frame.toByteArray();
    }

    private static void send(Channel channel, byte[] frame) {
        channel.write(ChannelBuffers.wrappedBuffer(frame));
    }

    private class Handler extends SimpleChannelHandler {
        @Override
        public void channelOpen(ChannelHandlerContext ctx, ChannelStateEvent e) {
            channels.add(e.getChannel());
        }

        @Override
        public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) {
            synchronized (ChatServer.this) {
                players.remove(e.getChannel());
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
            e.getChannel().close();
        }

        @Override
        public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws IOException {
            byte[] content = (byte[]) e.getMessage();
            if (content.length < 4) {
                return;
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(content));
            Channel channel = e.getChannel();
            synchronized (ChatServer.this) {
                int msgId = in.readInt();
                Player player = players.get(channel);
                if (msgId == 1) {
                    String name = in.readUTF();
                    player = new Player();
                    player.game = in.readUTF();
                    Integer id = ids.get(name);
                    if (id == null) {
                        id = ids.size() + 1;
                        ids.put(name, id);
                    }
                    player.id = id;
                    players.put(channel, player);
                    send(channel, frame(2, player.id, "welcome " + name));
                } else if (msgId == 7 && player != null) {
                    String text = in.readUTF();
                    lines.add(new Object[] {player.game, player.id, text});
                    byte[] frame = frame(8, player.id, text);
                    for (Map.Entry<Channel, Player> other : players.entrySet()) {
                        if (other.getValue().game.equals(player.game)) {
                            send(other.getKey(), frame);
                        }
                    }
                } else if (msgId == 9 && player != null) {
                    player.prepared = true;
                    List<Channel> game = new ArrayList<Channel>();
                    for (Map.Entry<Channel, Player> other : players.entrySet()) {
                        if (other.getValue().game.equals(player.game)) {
                            if (!other.getValue().prepared) {
                                return;
                            }
                            game.add(other.getKey());
                        }
                    }
                    for (Channel other : game) {
                        players.get(other).prepared = false;
                        send(other, frame(10));
                    }
                }
            }
        }
    }
}
