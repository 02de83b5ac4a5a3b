package com.ixtato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtato.mfnt.pojo.MfntPoint;
import com.ixtato.mfnt.pojo.MfntSignUp;
import com.ixtato.pojo.User;
import com.ixtato.pojo.UserGamePoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.junit.Test;

/** Points and rankings kept by the game stand-in. */
public class RankingJobsTest extends StandInTest {

	@Test
	public void scenePointsGivePlacesAndTheRanking() throws Exception {
		BlockingQueue<Integer> places = queue();
		User low = login("mac-low");
		client.callBack_SumitGamePoint(places::add);
		client.sumitGamePoint(100);
		assertEquals(1, (int) next(places));
		User high = login("mac-high");
		client.sumitGamePoint(300);
		// low scored 100 and was first; high's 300 now also answers place 1.
		assertEquals(1, (int) next(places));
		login("mac-low");
		client.sumitGamePoint(50);
		// low's 50 ranks behind high's 300, so it answers place 2.
		assertEquals(2, (int) next(places));
		// the three-part submission comes back as place -4 with the parts kept
		BlockingQueue<String> parts = queue();
		client.callBack_SubmitFJPoint(parts::add);
		// Only the first three of the four arguments come back, as b1 to b3 alongside low's id.
		client.sumitCsPoint(3, 1, 2, 7);
		assertEquals("{\"userId\":" + low.getId() + ",\"b1\":3,\"b2\":1,\"b3\":2}", next(parts));

		BlockingQueue<Object[]> rankings = queue();
		client.callBack_ShowRanking((place, list) -> rankings.add(new Object[] {place, list}));
		client.showRanking();
		Object[] ranking = next(rankings);
		assertEquals("2:2:", ranking[0]);
		List<String> entries = new ArrayList<String>();
		for (Object point : (List) ranking[1]) {
			entries.add(((UserGamePoint) point).getUserId() + "=" + ((UserGamePoint) point).getPoint());
		}
		String me = low.getId() + "=100";
		String top = high.getId() + "=300";
		// Every entry for low reads 100, so the later 50 did not replace low's best point.
		assertEquals(List.of(me, me, top, me, "-1=0", top, me), entries);
	}

	@Test
	public void newRankingKeepsBestPointsForAllFriendsAndTop() throws Exception {
		User ann = login("mac-ann");
		client.submitRankPoint(1, 500, 0);
		User bob = login("mac-bob");
		client.submitRankPoint(1, 700, 0);
		login("mac-cid");
		// ann 500, bob 700 and cid 600 in game 1; cid, the latest login, then adds ann as a
		// friend.
		client.submitRankPoint(1, 600, 0);
		BlockingQueue<Integer> added = queue();
		client.callBack_AddFriend(added::add);
		client.addFriend(ann.getId());
		assertEquals(1, (int) next(added));

		BlockingQueue<List> lists = queue();
		client.callBack_getRankList(lists::add);
		// the submissions have no answer of their own: ask until all three are in
		List all = null;
		// Asks again every 100 ms for up to 10 s, taking one answer per round; the loop ends as
		// soon as an answer lists all three users.
		for (long end = System.currentTimeMillis() + 10000; (all == null || all.size() < 3)
				&& System.currentTimeMillis() < end; Thread.sleep(100)) {
			client.getRankList(1);
			all = next(lists);
		}
		// 700 is the highest of the three points, so bob comes first with place 1.
		assertEquals("UserRankPoint [userId=" + bob.getId() + ", nickName=player" + bob.getId()
				+ ", point=700, place=1]", all.get(0).toString());
		assertEquals(3, all.size());
		client.callBack_getFriendRankList(lists::add);
		client.getFriendRankList(1);
		List friends = next(lists);
		assertEquals(2, friends.size());
		// The friend list has two entries, and ann's 500 comes second.
		assertTrue(friends.get(1).toString().contains("userId=" + ann.getId() + ","));
		client.callBack_getRankTop(lists::add);
		client.getRankTop(1, 1);
		// Asking for the top 1 must give exactly the first entry of the full list.
		assertEquals(all.subList(0, 1).toString(), next(lists).toString());
	}

	@Test
	public void mfntSignUpThenPointsAndTheirRankList() throws Exception {
		User user = login("mac-mfnt");
		BlockingQueue<Boolean> submitted = queue();
		client.callBack_mfntSubmitPoint(submitted::add);
		client.mfntSubmitPoint(1043, 0, 900, "boss2");
		// A point submitted before any sign-up is refused.
		assertFalse(next(submitted));
		BlockingQueue<Integer> signUps = queue();
		client.callBack_mfntSignUp(signUps::add);
		client.mfntSignUp(1);
		assertEquals(0, (int) next(signUps));
		client.mfntSignUp(0);
		// mfntSignUp(1) answered 0 and mfntSignUp(0) answers 1; the sign-up info then shows normal
		// 0 and manual 1.
		assertEquals(1, (int) next(signUps));
		BlockingQueue<MfntSignUp> infos = queue();
		client.callBack_mfntGetSignUpInfo((days, signUp) -> infos.add(signUp));
		client.mfntGetSignUpInfo();
		MfntSignUp signUp = next(infos);
		assertEquals(0, signUp.getNormal());
		assertEquals(1, signUp.getManual());

		client.mfntSubmitPoint(1043, 0, 900, "boss2");
		// The same submission is accepted once the sign-up is in.
		assertTrue(next(submitted));
		BlockingQueue<MfntPoint> points = queue();
		client.callBack_mfntGetPoint(points::add);
		client.mfntGetPoint(1043, 0);
		MfntPoint point = next(points);
		assertEquals(900, point.getDistance());
		assertEquals("boss2", point.getBossId());
		BlockingQueue<List> ranks = queue();
		client.callBack_mfntGetRankList(ranks::add);
		client.mfntGetRankList(1043, 0);
		// The only user who submitted for these two keys heads their rank list.
		assertEquals(user.getId(), ((MfntPoint) next(ranks).get(0)).getUserId());
	}

	@Test
	public void csRivalsFightsRewardsNianAndItems() throws Exception {
		User first = login("mac-cs1");
		BlockingQueue<String> rivals = queue();
		client.callBack_RivalList((rank, me, list, winners, period, title, award, souls) ->
				rivals.add(rank + " " + list.size() + " " + winners.size()));
		client.getRivalList(30, 60, 900, 2, 5);
		// first is alone: rank 1, no rivals, and one entry among the winners.
		assertEquals("1 0 1", next(rivals));
		User second = login("mac-cs2");
		client.getRivalList(20, 50, 800, 1, 5);
		// second sees first as a rival, now appears among two winners, and ranks 2.
		assertEquals("2 1 2", next(rivals));
		// beating the player placed above takes that place
		BlockingQueue<String> fights = queue();
		client.doCsPvpSubmit((state, place) -> fights.add(state + " " + place));
		client.submitCsPvp(20, 50, 800, 1, first.getId(), 1, 3, 1, 5);
		// second beats first, who is placed above it, and takes place 1.
		assertEquals("1 1", next(fights));
		BlockingQueue<String> rewards = queue();
		client.doCsReward((state, reward) -> rewards.add(state + " " + reward));
		client.csReward(3, 5);
		assertEquals("1 soul:30", next(rewards));
		client.csReward(3, 5);
		// A reward is given only once: the repeated claim answers 0 with an empty reward.
		assertEquals("0 ", next(rewards));
		BlockingQueue<List> nian = queue();
		client.doFriedNian((type, list) -> nian.add(list));
		client.getCsFriedNianTop(5, 4000);
		// second, the acting user, heads the nian list.
		assertEquals(second.getId(), ((UserGamePoint) next(nian).get(0)).getUserId());
		BlockingQueue<String> items = queue();
		client.doBuyItem((type, info) -> items.add(type + " " + info));
		client.csBuyItem("mac-cs2", 1);
		// Buying item 1 for device mac-cs2 answers state 1 with the item's JSON description.
		assertEquals("1 {\"type\":1,\"name\":\"Armor\",\"price\":50}", next(items));
	}
}
