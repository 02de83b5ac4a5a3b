/*
 * Exercises the client's content calls, one feature group per test. Each call answers through a
 * callback that feeds a queue. A repeated call then shows how the first one changed state: a code
 * or task pays once, and a gift, sign-up or share succeeds only the first time.
 */
package com.ixtato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtato.newfj.pojo.Task;
import com.ixtato.pojo.activity.GameActivity;

import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.junit.Test;

/** Ads, activities, codes, tasks, fish gifts and match-3. */
public class ContentJobsTest extends StandInTest {

	@Test
	public void adsAndCyberGamesFollowTheClicks() throws Exception {
		login("mac-ads");
		BlockingQueue<String> cyber = queue();
		client.callBack_CyberGame(game -> cyber.add(game.toString()));
		client.getCyberGame();
		String game = next(cyber);
		assertTrue(game, game.startsWith("CyberGame [id=1026, name=Salamander"));
		BlockingQueue<Integer> notified = queue();
		BlockingQueue<Integer> received = queue();
		client.doNotificationAd((id, content, url) -> notified.add(id));
		client.doReceiveAd((id, content, url) -> received.add(id));
		// requestAd(1) answers through the notification callback, while requestAd(0) answers
		// through the receive callback.
		client.requestAd(1);
		assertEquals(1, (int) next(notified));
		client.clickAd(1);
		client.clickAlterAd(2);
		// the clicks have no answer of their own; once both are in, only the third ad is offered
		int last = 0;
		int ad = 0;
		// The clicks apply later, so requests repeat until two answers in a row are 3, or 10 s
		// pass; for example, answers 1, 3, 3 leave last and ad both 3 and end the loop.
		for (long end = System.currentTimeMillis() + 10000; (last != 3 || ad != 3) && System.currentTimeMillis() < end;) {
			last = ad;
			client.requestAd(0);
			ad = next(received);
		}
		assertEquals(3, last);
		assertEquals(3, ad);
		client.requestAd(0);
		assertEquals(3, (int) next(received));
	}

	@Test
	public void activitiesPhoneSubmissionAndExchangeCodes() throws Exception {
		BlockingQueue<List> activities = queue();
		// device sets client without logging in.
		device("mac-act").callBack_AllActivityList(activities::add);
		client.getAllActivityList();
		List before = next(activities);
		assertEquals(27, ((GameActivity) before.get(0)).getType());
		// Activity type 27 is not received until the phone is submitted, as the check after the
		// next list request shows.
		assertFalse(((GameActivity) before.get(0)).isReceive());
		BlockingQueue<Integer> phones = queue();
		client.callBack_SubmitPhoneInfo(phones::add);
		client.submitPhoneInfo("13800000000");
		assertEquals(1, (int) next(phones));
		client.getAllActivityList();
		assertTrue(((GameActivity) next(activities).get(0)).isReceive());
		client.doAllActivityListNew(activities::add);
		client.getAllActivityListNew("mac-act", null, 1055, "1");
		assertEquals(28, ((com.ixtato.activity.pojo.GameActivity) next(activities).get(1)).getTypeId());

		// errno 0 pays gold:100 and egg:1, while 1 answers a second use and 2 an unknown code,
		// both with no rewards.
		server.addExchangeCode("aPv4iYLoEs", "gold:100", "egg:1");
		BlockingQueue<String> exchanges = queue();
		client.callBack_exchangeCode((errno, msg, code) -> exchanges.add(errno + " " + code.getRewardList()));
		client.exchangeCode("aPv4iYLoEs");
		assertEquals("0 [gold:100, egg:1]", next(exchanges));
		client.exchangeCode("aPv4iYLoEs");
		assertEquals("1 []", next(exchanges));
		client.exchangeCode("nOsUcHcOdE");
		assertEquals("2 []", next(exchanges));
	}

	@Test
	public void tasksOldAndNewSubmitOnceADayAndNicknames() throws Exception {
		BlockingQueue<String> records = queue();
		login("mac-task");
		client.callBack_TaskList((newDay, list) -> records.add(newDay + " " + list));
		// A last argument of 1 flags a new day with two records, and 0 does not.
		client.getTaskList(12, 1, 1);
		assertEquals("true [TaskRecord [taskId=2, type=1, count=12, state=1], TaskRecord [taskId=3, type=1, count=12, state=0]]",
				next(records));
		client.getTaskList(12, 1, 0);
		assertTrue(next(records).startsWith("false "));

		BlockingQueue<List> tasks = queue();
		client.callBack_getTaskList(tasks::add);
		client.getTaskList();
		Task task = (Task) next(tasks).get(0);
		// The first task's window contains the current time, so it can be submitted.
		assertTrue(task.getBegin().getTime() <= System.currentTimeMillis());
		assertTrue(task.getEnd().getTime() > System.currentTimeMillis());
		BlockingQueue<String> submitted = queue();
		client.callBack_submitTask((errno, reward) -> submitted.add(errno + " " + reward));
		// A first submit pays with errno 0, a repeat gives errno 1, and unknown task 99 gives
		// errno 2, both with an empty reward.
		client.submitTask(task.getTaskId());
		assertEquals("0 " + task.getReward(), next(submitted));
		client.submitTask(task.getTaskId());
		assertEquals("1 ", next(submitted));
		client.submitTask(99);
		assertEquals("2 ", next(submitted));
		BlockingQueue<String> nicks = queue();
		client.callBack_getRandomNickName(nicks::add);
		client.getRandomNickName();
		assertFalse(next(nicks).isEmpty());
	}

	@Test
	public void fishGiftsAndMatchThree() throws Exception {
		BlockingQueue<String> flows = queue();
		device("mac-fish").doGifgFlow(flows::add);
		// The first gift to the number sends 100MB, and the same request again reports it already
		// sent.
		client.giftFlow("13800000001#2");
		assertEquals("100MB sent to 13800000001", next(flows));
		client.giftFlow("13800000001#2");
		assertEquals("gift already sent to 13800000001", next(flows));
		BlockingQueue<String> stages = queue();
		client.callBack_giftStage((ok, info) -> stages.add(ok + " " + info));
		client.giftStage(1);
		assertEquals("true stage 1", next(stages));
		// Stage 3 is refused, while stage 2 succeeds given a name, phone and address.
		client.giftStage(3);
		assertTrue(next(stages).startsWith("false "));
		client.giftStage(2, "Ann", "13800000001", "1 Fern Road");
		assertEquals("true stage 2: sent to Ann, 13800000001, 1 Fern Road", next(stages));

		BlockingQueue<String> sx = queue();
		client.doSignUpSx((code, activity, info) -> sx.add(code + " " + info));
		// Signing up twice gives code 0 with the sign-in info, then code 1.
		client.signUpSx("mac-fish", 1032, "1", "7", "0");
		assertEquals("0 SXSignUpInfo [signNum=1, isSignToday=true, reward=gold:100]", next(sx));
		client.signUpSx("mac-fish", 1032, "1", "7", "0");
		assertTrue(next(sx).startsWith("1 "));
		client.doRegularUpdateSx(sx::add);
		// These values and the stars sent by smitImpInfoSx all come back from getAllInfoSx.
		client.regularUpdateSx("mac-fish", 1032, "1", "7", 5, 300, new int[] {1, 2}, 9);
		assertEquals("physical 5, gold 300", next(sx));
		client.doSmitImpInfoSx(sx::add);
		client.smitImpInfoSx("mac-fish", 1032, "1", "7", new int[] {3, 2});
		// This answer is drained so the next read gets getAllInfoSx's.
		next(sx);
		client.doGetAllInfoSx(info -> sx.add(info.toString()));
		client.getAllInfoSx("mac-fish", 1032, "1", "7");
		assertEquals("SXGetAllInfoMessage [physical=5, gold=300, prop=[1, 2], pebbel=9, stars=[3, 2]]", next(sx));
		BlockingQueue<Boolean> shares = queue();
		client.doShareSx(shares::add);
		// Sharing with "1" succeeds, then "0", but "1" again fails.
		client.shareSx("mac-fish", 1032, "1", "7", "1");
		assertTrue(next(shares));
		client.shareSx("mac-fish", 1032, "1", "7", "0");
		assertTrue(next(shares));
		client.shareSx("mac-fish", 1032, "1", "7", "1");
		assertFalse(next(shares));
	}
}
