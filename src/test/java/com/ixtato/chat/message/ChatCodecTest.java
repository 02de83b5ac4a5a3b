/*
 * Checks the chat wire format and the chat client's login. The CRC test pins CRC16 to a fixed
 * value; the frame tests pack a ClientMsg and feed the bytes to GameDecoder through Netty's
 * DecoderEmbedder, either whole, in two pieces, or with one content bit flipped. The last test
 * plays the chat server on a local socket: it reads and parses the login frame, writes a reply
 * frame built by hand, and waits for MsgProcess to record the id from it.
 */
package com.ixtato.chat.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixtato.chat.ChatGameClient;
import com.ixtato.chat.netty.GameDecoder;
import com.ixtato.chat.netty.message.ClientMsg;
import com.ixtato.chat.netty.message.ServerMsg;
import com.ixtato.chat.util.CRC16;
import com.ixtato.io.IoBuffer;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.handler.codec.embedder.DecoderEmbedder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat frame: short length | byte type | short CRC16 of the content | content. */
@RunWith(RobolectricTestRunner.class)
public class ChatCodecTest {

	@Test
	public void crcIsCcitt() {
		// The nine ASCII digits are the usual CRC check input; the fixed result fails if the
		// polynomial or starting value changes.
		assertEquals((short) 0x29B1, CRC16.getInstance().getCrc("123456789".getBytes()));
	}

	@Test
	public void aFrameDecodesToItsMessageEvenInPiecesAndWithAHighCrc() {
		ClientMsg msg = null;
		byte[] frame = null;
		// frame[3] is the CRC's high byte, after two length bytes and one type byte; the text
		// changes until that byte is negative as a signed byte, meaning a CRC of 0x8000 or more.
		for (int i = 0; frame == null || frame[3] >= 0; i++) { // a CRC of 0x8000 or more
			msg = new ClientMsg();
			msg.appendMsgId(7);
			msg.appendString("hello " + i);
			frame = msg.packToMem();
		}
		// The length field counts everything after itself: the whole frame minus its own two
		// bytes.
		assertEquals(frame.length - 2, ((frame[0] & 0xff) << 8) | (frame[1] & 0xff));
		DecoderEmbedder<ServerMsg> decoder = new DecoderEmbedder<ServerMsg>(new GameDecoder());
		decoder.offer(ChannelBuffers.wrappedBuffer(frame, 0, 4));
		// Four bytes hold only the length, the type and half of the CRC, so nothing can be decoded
		// yet.
		assertNull(decoder.poll());
		decoder.offer(ChannelBuffers.wrappedBuffer(frame, 4, frame.length - 4));
		ServerMsg decoded = decoder.poll();
		assertEquals(7, decoded.getMsgID());
		assertTrue(decoded.parseString().startsWith("hello "));
	}

	@Test
	public void aFrameWhoseContentChangedIsDropped() {
		ClientMsg msg = new ClientMsg();
		msg.appendMsgId(8);
		msg.appendString("text");
		byte[] frame = msg.packToMem();
		// Flips the lowest bit of the last content byte, so the stored CRC no longer matches and
		// the decoder emits nothing.
		frame[frame.length - 1] ^= 1;
		DecoderEmbedder<ServerMsg> decoder = new DecoderEmbedder<ServerMsg>(new GameDecoder());
		decoder.offer(ChannelBuffers.wrappedBuffer(frame));
		assertNull(decoder.poll());
	}

	/** ChatGameClient logs in at chat.server and MsgProcess handles the reply (message 2: the player's id). */
	@Test
	public void loginGoesToTheChatServerAndItsReplyIsHandled() throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		// Taken before login so that the handler finds this same singleton, whose selfId is polled
		// below.
		MsgProcess process = MsgProcess.getInstance(); // the one the chat client's handler then finds
		String setting = System.getProperty("chat.server");
		System.setProperty("chat.server", "127.0.0.1:" + server.getLocalPort());
		try {
			ChatGameClient.getInstance().login("mac-1", "1055");
			Socket socket = server.accept();
			socket.setSoTimeout(5000);
			DataInputStream in = new DataInputStream(socket.getInputStream());
			// After the length comes the type byte and the two CRC bytes, which is why the content
			// starts at offset 3.
			byte[] frame = new byte[in.readShort()];
			in.readFully(frame);
			byte[] content = new byte[frame.length - 3];
			System.arraycopy(frame, 3, content, 0, content.length);
			ServerMsg login = new ServerMsg();
			login.createFromMem(content, false);
			assertEquals(1, login.getMsgID());
			assertEquals("mac-1", login.parseString());
			assertEquals("1055", login.parseString());

			// Reply content: message id 2, player id 42, then a string.
			byte[] reply = IoBuffer.allocate().putInt(2).putInt(42).putString("welcome").array();
			// The header is written by hand: a length that covers type, CRC and content
			// (reply.length + 3), type 1, then the CRC of the content.
			socket.getOutputStream().write(IoBuffer.allocate().putShort((short) (reply.length + 3))
					.putByte((byte) 1).putShort(CRC16.getInstance().getCrc(reply)).array());
			socket.getOutputStream().write(reply);
			// Up to 50 waits of 100 ms, 5 s in all, because the reply is handled asynchronously.
			for (int i = 0; i < 50 && process.selfId != 42; i++) {
				Thread.sleep(100);
			}
			assertEquals(42, process.selfId);
			socket.close();
		} finally {
			System.setProperty("chat.server", setting);
			server.close();
			// Stops the chat client so its connection does not outlive the test.
			ChatGameClient.getInstance().stop();
		}
	}
}
