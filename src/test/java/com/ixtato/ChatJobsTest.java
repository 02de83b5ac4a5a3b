/*
 * Tests chat over HTTP and the TCP chat client. For TCP, System.out is teed into a queue of lines,
 * a second raw socket plays another player by writing ClientMsg frames, and await blocks until the
 * client prints an expected line.
 */
package com.ixtato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixtato.chat.ChatGameClient;
import com.ixtato.chat.netty.message.ClientMsg;
import com.ixtato.pojo.User;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Chat over HTTP, and the TCP chat client against the chat stand-in. */
public class ChatJobsTest extends StandInTest {

	@Test
	public void chatOverHttpReachesKnownUsersOnly() throws Exception {
		User rex = login("mac-chat-rex");
		login("mac-chat-tri");
		BlockingQueue<Integer> states = queue();
		client.doSendChat(states::add);
		client.sendChat(rex.getId(), "hello rex");
		// A known recipient answers state 1, and the unknown id 424242 answers 0.
		assertEquals(1, (int) next(states));
		client.sendChat(424242, "hello nobody");
		assertEquals(0, (int) next(states));
	}

	/**
	 * Each frame is the message id followed by the strings, packed and written in one call.
	 */
	private static void write(Socket socket, int id, String... values) throws Exception {
		ClientMsg msg = new ClientMsg();
		msg.appendMsgId(id);
		for (String value : values) {
			msg.appendString(value);
		}
		socket.getOutputStream().write(msg.packToMem());
	}

	/** The lines printed while the test runs. */
	private static BlockingQueue<String> printed(PrintStream out) {
		BlockingQueue<String> lines = queue();
		// Bytes still reach the original stream, and each newline closes a line, trimmed so a
		// carriage return is dropped; synchronized keeps concurrent writers from sharing the
		// buffer.
		System.setOut(new PrintStream(new OutputStream() {
			private final ByteArrayOutputStream line = new ByteArrayOutputStream();

			@Override
			public synchronized void write(int b) {
				out.write(b);
				if (b == '\n') {
					lines.add(line.toString().trim());
					line.reset();
				} else {
					line.write(b);
				}
			}
		}, true, StandardCharsets.UTF_8));
		return lines;
	}

	private static void await(BlockingQueue<String> lines, String wanted) throws InterruptedException {
		// Lines that don't match are skipped, and the wait fails once 10 s pass with no new line.
		for (String line = lines.poll(10, TimeUnit.SECONDS); line != null; line = lines.poll(10, TimeUnit.SECONDS)) {
			if (line.equals(wanted)) {
				return;
			}
		}
		assertTrue("not printed: " + wanted, false);
	}

	@Test
	public void chatClientLogsInAndItsMessagesAreHandled() throws Exception {
		PrintStream out = System.out;
		BlockingQueue<String> lines = printed(out);
		ChatGameClient chatClient = ChatGameClient.getInstance();
		try (Socket other = new Socket("127.0.0.1", chat.getPort())) {
			chatClient.login("77", "1055");
			await(lines, "welcome 77 你的id是：1");
			// Message id 1 logs the raw socket in as player 88.
			write(other, 1, "88", "1055");
			// a line another player sends reaches this client's handler
			chatClient.test("hi from 77");
			write(other, 7, "hi from 88");
			// Message 7 carries 88's line, printed with id 2.
			await(lines, "2 : hi from 88");
			// the round begins once both players are prepared
			chatClient.prepair();
			write(other, 9);
			await(lines, "on begin");
		} finally {
			System.setOut(out);
			chatClient.stop();
		}
	}
}
