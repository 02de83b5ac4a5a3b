package com.ixtato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixtato.message.user.HeartbeatMessage;
import com.ixtato.message.user.LoginOutMessage;
import com.ixtato.pojo.SignUpInfo;
import com.ixtato.pojo.User;
import com.ixtato.pojo.UserServerData;
import com.ixtato.pojo.system.AbstractSystemInfo;
import com.ixtato.server.GameServer;
import com.lorvovia.sdk.change.external.LorvoVia_LoginBean;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The user's own requests through GameClient to the game stand-in. */
public class UserJobsTest extends StandInTest {

	@Test
	public void deviceLoginGivesTheDevicesUserInBothForms() throws Exception {
		User user = login("mac-login");
		assertEquals("mac-login", user.getMac());
		// the social SDK's form carries the player's profile; the device keeps its user
		BlockingQueue<Long> done = queue();
		client.callBack_LoginMac(done::add);
		// Afterwards the id remains the device's user, while nickname and game level come from the
		// bean, its "12" read as 12.
		client.loginMac(false, new LorvoVia_LoginBean("Rex", LorvoVia_LoginBean.GENDER_W, "head3.png", "12", "[]"));
		assertTrue(next(done) > 0);
		assertEquals(user.getId(), client.getUser().getId());
		assertEquals("Rex", client.getUser().getNickname());
		assertEquals(12, client.getUser().getGamelevel());
		assertEquals("Rex", client.getUserInfo().getNickname());
		assertEquals("head3.png", client.getUserInfo().getHeadUrl());
	}

	@Test
	public void logoutReachesTheServerAndALaterLoginWorks() throws Exception {
		int id = login("mac-out").getId();
		client.loginOut();
		// loginOut clears the client's user at once, without waiting for the server.
		assertNull(client.getUser());
		// once the logout is in, the device's heartbeat is answered as dropped
		BlockingQueue<Boolean> dropped = queue();
		device("mac-out").callBack_Dropped(() -> dropped.add(true));
		HeartbeatMessage beat = new HeartbeatMessage();
		beat.setMark("mac-out");
		boolean out = false;
		// Up to 20 beats, 500 ms apart, about 10 s in all, since the logout reaches the server in
		// the background.
		for (int i = 0; i < 20 && !out; i++) {
			send(beat);
			out = dropped.poll(500, TimeUnit.MILLISECONDS) != null;
		}
		assertTrue(out);
		// Logging in again from the same device gives back the same user id.
		assertEquals(id, login("mac-out").getId());
	}

	@Test
	public void theHeartbeatBringsNoticesUntilTheSessionIsGone() throws Exception {
		User user = login("mac-beat");
		BlockingQueue<AbstractSystemInfo> infos = queue();
		client.callBack_SystemInfo(infos::add);
		BlockingQueue<Boolean> dropped = queue();
		client.callBack_Dropped(() -> dropped.add(true));
		// The notice is queued for the user on the server, and the heartbeat started by login
		// delivers it to callBack_SystemInfo.
		server.notice(user.getId(), "Egg hunt at noon");
		assertEquals("Egg hunt at noon", next(infos).getContent());
		// the account is logged out elsewhere: the next heartbeat finds no session
		LoginOutMessage out = new LoginOutMessage();
		out.setUserId(user.getId());
		// Ends the session on the server while the client still believes it is logged in, so its
		// next heartbeat reports the drop.
		send(out);
		assertTrue(next(dropped));
	}

	@Test
	public void withNoServerTheFailedMessageIdIsReported() throws Exception {
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// Bound and closed at once, this socket yields a loopback port with no listener, so
		// requests sent there fail to connect.
		closed.close();
		System.setProperty("game.server.url", "http://127.0.0.1:" + closed.getLocalPort() + GameServer.CLIENT_PATH);
		try {
			BlockingQueue<Integer> errors = queue();
			device("mac-offline").doNetWorkError(errors::add);
			client.getServerTime();
			// doNetWorkError receives the id of the message that failed, here the server-time
			// request's 63.
			assertEquals(63, (int) next(errors));
		} finally {
			System.setProperty("game.server.url", server.getUrl());
		}
	}

	@Test
	public void dailySignInCountsTheDayAndGivesTheGiftOnce() throws Exception {
		BlockingQueue<SignUpInfo> signIns = queue();
		// Sign-in needs only the device set up; there is no login first.
		device("mac-sign").callBack_SignUp(signIns::add);
		client.signUp();
		SignUpInfo first = next(signIns);
		assertEquals(1055, first.getGameId());
		assertEquals(1, first.getContinueNum());
		assertEquals(1, first.getTotalNum());
		assertTrue(first.isGetGift());
		client.signUp();
		SignUpInfo again = next(signIns);
		assertEquals(1, again.getTotalNum());
		// A second sign-in the same day leaves the total at 1 and gives no gift.
		assertFalse(again.isGetGift());
	}

	@Test
	public void profileEditsComeBackInTheUserDetail() throws Exception {
		User user = login("mac-profile");
		BlockingQueue<Integer> states = queue();
		client.callBack_UpdateUserInfo(states::add);
		BlockingQueue<User> details = queue();
		client.callBack_GetUserDetail(details::add);
		client.completeInfo("Rex", 1, 9, "", "", "head1.png", "roar");
		assertEquals(1, (int) next(states));
		assertEquals("Rex", client.getUser().getNickname());
		// each edit changes one field and keeps the others
		client.updateNickName("Trex");
		assertEquals(1, (int) next(states));
		client.updateAvatarImage("head2.png");
		assertEquals(1, (int) next(states));
		// Null arguments leave their fields unchanged, so the detail below still shows the edited
		// nickname and avatar next to the new sex, age and mood.
		client.updateUserInfo(null, "0", "10", null, null, null, "grr");
		assertEquals(1, (int) next(states));
		client.getUserDetail(user.getId(), user.getId());
		User detail = next(details);
		assertEquals(user.getId(), detail.getId());
		assertEquals("Trex", detail.getNickname());
		assertEquals("head2.png", detail.getAvatarImg());
		assertEquals(0, detail.getSex());
		assertEquals(10, detail.getAge());
		assertEquals("grr", detail.getMood());
		// The avatar edit also updates the head address in the client's own getUserInfo.
		assertEquals("head2.png", client.getUserInfo().getHeadUrl());
	}

	@Test
	public void saveDataIsKeptPerUserAndFriendsGetIt() throws Exception {
		BlockingQueue<UserServerData> saved = queue();
		User friend = login("mac-save-friend");
		client.callBack_getUserServerInfo(saved::add);
		// The four arguments fill user info, props, checkpoint and expand info in that order, and
		// the answer echoes the stored record.
		client.updateUserServerInfo("lv5", "eggs:3", "stage9", "");
		assertEquals("eggs:3", next(saved).getPropsInfo());

		User me = login("mac-save");
		client.getUserServerInfo(me.getId());
		// mac-save never saved anything, so its record has no user info.
		assertNull(next(saved).getUserInfo());
		client.getUserServerInfo(friend.getId());
		assertEquals("stage9", next(saved).getCheckpointInfo());
		BlockingQueue<Integer> added = queue();
		client.callBack_AddFriend(added::add);
		client.addFriend(friend.getId());
		assertEquals(1, (int) next(added));
		BlockingQueue<List> friendsData = queue();
		client.callBack_getFriendServerInfo(friendsData::add);
		client.getFriendServerInfo();
		List list = next(friendsData);
		// Friend data lists only the one friend added, with the "lv5" that friend saved.
		assertEquals(1, list.size());
		assertEquals(friend.getId(), ((UserServerData) list.get(0)).getUserId());
		assertEquals("lv5", ((UserServerData) list.get(0)).getUserInfo());
	}

	@Test
	public void serverTimeAlertAndActionLog() throws Exception {
		BlockingQueue<Long> times = queue();
		device("mac-time").callBack_ServerTime(times::add);
		client.getServerTime();
		// The server time must be within a minute of local time.
		assertTrue(Math.abs(next(times) - System.currentTimeMillis()) < 60000);
		// a request for a user the server doesn't know is answered with an alert
		BlockingQueue<String> alerts = queue();
		client.doAlter(alerts::add);
		User stale = new User();
		stale.setId(424242);
		client.setUser(stale);
		client.getFriendServerInfo();
		assertEquals("no user 424242", next(alerts));
		client.logAction("login_1", "1.0", "{\"level\":3}");
		// the game's own events go the same way through its SDK facade
		com.jallatro.sdk.GameSdk.trackEvent("level_up", "{\"level\":4}");
		for (int i = 0; i < 100 && !(server.loggedActions().toString().contains("level_up ")
				&& server.loggedActions().contains("login_1 1.0 {\"level\":3}")); i++) {
			Thread.sleep(100);
		}
		assertTrue(server.loggedActions().contains("login_1 1.0 {\"level\":3}"));
		// The middle field of the SDK event is a number the test does not fix, so the pattern
		// accepts any digits there.
		assertTrue(server.loggedActions().toString().matches(".*level_up \\d+ \\{\"level\":4\\}.*"));
	}
}
