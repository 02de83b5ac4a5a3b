package com.ixtato.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixtato.GameClient;
import com.ixtato.action.AbstractAction;
import com.ixtato.action.friend.AddFriendMessageAction;
import com.ixtato.doAction.friend.IAddFriendDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.friend.AddFriendMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class MessageNumTest {

	/** The social SDK posts these mids itself (JSON replies); no MessageNum may take them. */
	private static final List<Integer> SOCIAL_SDK_MIDS = Arrays.asList(132, 133, 135, 136, 137, 140, 141, 144,
			145, 146, 1055);

	@Test
	public void eachReplyIdMapsToItsOwnMessageAndAction() {
		GameClient client = GameClient.getInstance();
		client.init("http://127.0.0.1:1/client/index.jsp", null);
		Set<Integer> ids = new HashSet<Integer>();
		for (MessageNum num : MessageNum.values()) {
			int id = num.getMessageId();
			assertTrue("id taken twice: " + id, ids.add(id));
			assertFalse("social SDK mid: " + id, SOCIAL_SDK_MIDS.contains(id));
			assertSame(num, client.getMessageNum(id));
			AbstractMessage message = num.getMessage();
			assertEquals(num.name(), id, message.getMessageId());
			assertNotSame("a reply needs a new message", message, num.getMessage());
			AbstractAction action = num.getAction();
			if (action != null) {
				try {
					action.doAction(message);
				} catch (NoInitDoActionException e) {
					// no callback set: the message still was the one the action takes
				} catch (ClassCastException e) {
					fail(num + "'s action takes another message: " + e);
				} catch (RuntimeException e) {
					// an empty message's fields may be unset; the cast passed
				}
			}
		}
	}

	@Test
	public void decodeBodyCarriesMidAndTheRequestFields() {
		AddFriendMessage message = new AddFriendMessage();
		message.setUserId(3);
		message.setFriendId(4);
		message.setGameId(1055);
		Map<String, Object> expected = new HashMap<String, Object>();
		expected.put("mid", 8);
		expected.put("userId", "3");
		expected.put("friendId", "4");
		expected.put("gameId", "1055");
		assertEquals(expected, message.decodeBody());
	}

	@Test
	public void anActionWithNoCallbackThrowsAndWithOneHandsTheReplyOn() throws Exception {
		AddFriendMessageAction action = AddFriendMessageAction.getInstance();
		AddFriendMessage reply = new AddFriendMessage();
		reply.encode(IoBuffer.allocate(new byte[] { 2 }));
		action.setAddFriendDoImpl(null);
		try {
			action.doAction(reply);
			fail();
		} catch (NoInitDoActionException expected) {
		}
		final int[] state = { -1 };
		action.setAddFriendDoImpl(new IAddFriendDo() {
			public void doAddFriendDo(int s) {
				state[0] = s;
			}
		});
		action.doAction(reply);
		assertEquals(2, state[0]);
		action.setAddFriendDoImpl(null);
	}
}
