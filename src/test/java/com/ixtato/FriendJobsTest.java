/*
 * Exercises GameClient's friend requests and the notices the server pushes. Each test logs in
 * several devices in turn on the one shared client; the latest login is the acting user, and
 * earlier users are kept only for their ids. Answers arrive on callbacks that add to queues, which
 * next reads back. The ids helper turns the mixed Friend and User lists those callbacks deliver
 * into user ids, so they compare with List.of.
 */
package com.ixtato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtato.action.lottery.LotteryMessageAction;
import com.ixtato.action.system.SystemInfoListMessageAction;
import com.ixtato.message.lottery.LotteryMessage;
import com.ixtato.message.system.SystemInfoListMessage;
import com.ixtato.message.user.HeartbeatMessage;
import com.ixtato.pojo.Friend;
import com.ixtato.pojo.User;
import com.ixtato.pojo.system.AbstractSystemInfo;
import com.ixtato.pojo.system.AddFriendSystemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.junit.Test;

/** Friends, and the notices the server pushes. */
public class FriendJobsTest extends StandInTest {

	/**
	 * Friend entries are unwrapped to the befriended user; any other element is cast to User, so a
	 * list of another type fails with ClassCastException.
	 */
	private static List<Integer> ids(List users) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Object user : users) {
			ids.add(user instanceof Friend ? ((Friend) user).getFriend().getId() : ((User) user).getId());
		}
		return ids;
	}

	@Test
	public void friendListFollowsAddsAndDeletesAndSearchFindsUsers() throws Exception {
		User rex = login("mac-rex");
		User tri = login("mac-tri");
		BlockingQueue<Integer> added = queue();
		client.callBack_AddFriend(added::add);
		client.addFriend(rex.getId());
		assertEquals(1, (int) next(added));
		// A repeated request to the same user answers 2 instead of 1, and the list below still
		// holds rex only once.
		client.addFriend(rex.getId());
		assertEquals(2, (int) next(added));
		BlockingQueue<List> lists = queue();
		client.callBack_getFriendList(lists::add);
		client.getFriendList();
		assertEquals(List.of(rex.getId()), ids(next(lists)));

		BlockingQueue<List> found = queue();
		client.callBack_FindFriend(found::add);
		client.findFriend(rex.getId());
		assertEquals(List.of(rex.getId()), ids(next(found)));
		HashMap<String, Object> search = new HashMap<String, Object>();
		// The usercode is rex's while userid is the searcher tri's own id; the result is rex
		// alone, with type 1.
		search.put("userid", String.valueOf(tri.getId()));
		search.put("usercode", rex.getUsrCode());
		client.fuzzySearchFriend(search);
		List byCode = next(found);
		assertEquals(List.of(rex.getId()), ids(byCode));
		assertEquals(1, ((User) byCode.get(0)).getType());
		// Adding a gender filter to the same search leaves nothing, so the filters narrow the
		// result together.
		search.put("gender", "1");
		client.fuzzySearchFriend(search);
		assertTrue(next(found).isEmpty());

		// recommendations leave out the user and those it has added
		User ptero = login("mac-ptero");
		// tri logs in again after ptero, so tri is the acting user for the recommendations.
		login("mac-tri");
		BlockingQueue<List> random = queue();
		client.callBack_doRandomFriend(random::add);
		client.randomFriend();
		List<Integer> others = ids(next(random));
		assertTrue(others.contains(ptero.getId()));
		// tri is the asker and has added rex, so neither may be recommended.
		assertFalse(others.contains(rex.getId()) || others.contains(tri.getId()));
		client.callBack_CityFriend(random::add);
		client.cityFriend();
		assertTrue(ids(next(random)).contains(ptero.getId()));

		BlockingQueue<Integer> deleted = queue();
		client.callBack_DeleteFriend(deleted::add);
		client.deleteFriend(rex.getId());
		assertEquals(rex.getId(), (int) next(deleted));
		// Deleting an id that is no longer a friend answers 0, where the first delete answered the
		// deleted id.
		client.deleteFriend(rex.getId());
		assertEquals(0, (int) next(deleted));
		client.getFriendList();
		assertTrue(next(lists).isEmpty());
	}

	@Test
	public void aFriendRequestIsPushedListedAndConfirmed() throws Exception {
		User rex = login("mac-push-rex");
		User tri = login("mac-push-tri");
		BlockingQueue<Integer> added = queue();
		client.callBack_AddFriend(added::add);
		client.addFriend(rex.getId());
		assertEquals(1, (int) next(added));

		BlockingQueue<AbstractSystemInfo> infos = queue();
		client.callBack_SystemInfo(infos::add);
		// tri's request to rex is kept on the server; once rex is the acting user, a heartbeat
		// with rex's mark brings it as an AddFriendSystemInfo naming tri.
		login("mac-push-rex");
		HeartbeatMessage beat = new HeartbeatMessage();
		beat.setMark("mac-push-rex");
		send(beat);
		assertEquals(tri.getId(), ((AddFriendSystemInfo) next(infos)).getFriendId());
		BlockingQueue<List> notices = queue();
		// The notice list has no GameClient callback, so the handler is set on the action
		// singleton and the request is sent raw.
		SystemInfoListMessageAction.getInstance().setSystemInfoListDoImpl(notices::add);
		SystemInfoListMessage list = new SystemInfoListMessage();
		list.setUserId(rex.getId());
		send(list);
		assertTrue(next(notices).get(0) instanceof AddFriendSystemInfo);

		BlockingQueue<String> confirmed = queue();
		client.callBack_ConfirmAddFriend((state, msg) -> confirmed.add(state + " " + msg));
		client.confirmAddFriend(tri.getId(), true);
		assertTrue(next(confirmed).startsWith("1 "));
		// A second confirmation of the same request answers 0 where the first answered 1.
		client.confirmAddFriend(tri.getId(), true);
		assertTrue(next(confirmed).startsWith("0 "));
		BlockingQueue<List> lists = queue();
		client.callBack_getFriendList(lists::add);
		client.getFriendList();
		// After the confirmation, rex's friend list holds tri.
		assertEquals(List.of(tri.getId()), ids(next(lists)));

		BlockingQueue<Integer> gifts = queue();
		// Like the notice list, the lottery answer goes to a handler on the action singleton; it
		// must be a gift number from 1 to 6.
		LotteryMessageAction.getInstance().setLotteryDoImpl(gifts::add);
		send(new LotteryMessage());
		int gift = next(gifts);
		assertTrue(gift >= 1 && gift <= 6);
	}
}
