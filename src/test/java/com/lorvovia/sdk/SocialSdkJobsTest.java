/*
 * Drives the social SDK end to end under Robolectric. Each test runs with the helpers from
 * SdkTestSupport started and the game's DinoPetsActivity launched, logs a player in, then launches
 * the SDK's home screen from the intent that opening the SDK queued. Chat tests add a second
 * player through Player, a raw socket client that logs in with message 1 and speaks with message
 * 7, and poll the lobby list with waitFor until the relayed row shows. Board tests post questions
 * with HTTP form posts before opening the screen, the red envelope test answers the SDK through
 * the Host callbacks, and each check reads the rows, dialogs or preferences that result.
 */
package com.lorvovia.sdk;

import static com.lorvovia.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.ixtato.GameClient;
import com.ixtato.chat.netty.message.ClientMsg;
import com.jallatro.dinopets.DinoPetsActivity;
import com.lorvovia.InitialWemeSdk;
import com.lorvovia.sdk.activity.InteractWebActivity;
import com.lorvovia.sdk.change.dialog.SendRedEnvelopeDialog;
import com.lorvovia.sdk.change.dialog.redEnvelopeDetailsDialog;
import com.lorvovia.sdk.change.external.*;
import com.lorvovia.sdk.comm.SmallEmotionDefine;
import com.lorvovia.sdk.comm.SmallEmotionUtils;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.home.HomeNewActivity;
import com.lorvovia.sdk.utils.PreferencesUtils;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URL;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The social SDK's jobs, each started as the game starts the SDK. */
@RunWith(RobolectricTestRunner.class)
public class SocialSdkJobsTest {

	/**
	 * The game's activity, launched fresh before every test; it is the context for login checks,
	 * openAutoSdk and the crash test, and open(dino) builds the SDK's starting intent from it.
	 */
	private DinoPetsActivity dino;

	/** The stand-ins, and the game's activity, which starts the SDK. */
	@Before
	public void setUp() throws Exception {
		// start() runs before the activity is launched, so the helpers are already up when the
		// game's activity comes up.
		start();
		dino = launch(DinoPetsActivity.class, new Intent(RuntimeEnvironment.getApplication(), DinoPetsActivity.class));
	}

	@After
	public void tearDown() {
		// Pairs with start() in setUp; as an @After method it runs even when the test failed.
		stop();
	}

	/** The screen openAutoSdk starts. */
	static HomeNewActivity home(Intent started) {
		return launch(HomeNewActivity.class, started);
	}

	static <T extends View> T view(Activity a, String name) {
		// Resolves the id by its resource name, as the SDK's code does through ResourceUtils; the
		// unchecked cast means a wrong type only fails with ClassCastException where the caller
		// assigns the result.
		return (T) a.findViewById(ResourceUtils.getResId(a, "id", name));
	}

	static <T extends View> T view(View v, String name) {
		// The same lookup inside a list row or dialog view, resolving the name with that view's
		// own context.
		return (T) v.findViewById(ResourceUtils.getResId(v.getContext(), "id", name));
	}

	@Test
	public void loginLogsInThroughGameClientAndCachesTheUser() throws Exception {
		// The active network is kept so it can be restored after the offline check; with a null
		// NetworkInfo login returns false and, as checked after restoring it, no user is stored.
		ConnectivityManager cm = (ConnectivityManager) dino.getSystemService(Context.CONNECTIVITY_SERVICE);
		// offline: failed at once, nothing sent
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(login("Rex", "0"));
		shadowOf(cm).setActiveNetworkInfo(online);
		assertFalse(UserHelper.isLogin(dino));

		assertTrue(login("Rex", "0"));
		// Once online, the SDK's user id is the game client's mac, and its account is the game
		// client's numeric id as a string.
		String mac = GameClient.getInstance().getUser().getMac();
		assertTrue(UserHelper.isLogin(dino));
		assertEquals(mac, UserHelper.getUserid(dino));
		assertEquals(String.valueOf(GameClient.getInstance().getUser().getId()), UserHelper.getWemeAccount(dino));
		assertEquals("Rex", UserHelper.getNickname(dino));
		// The nickname is also cached in CacheUserInfoListHelper under that mac.
		assertEquals("Rex", CacheUserInfoListHelper.getInstance().getUserInfo(dino, mac).get_nickname());
	}

	@Test
	public void openAutoSdkOpensTheHomeScreenAndItsCloseButtonGoesBackToTheGame() throws Exception {
		// not logged in: nothing opens
		Auto_SdkInterface.openAutoSdk(dino, null);
		// Without a login openAutoSdk starts nothing, so the shadow's queue of started intents is
		// empty.
		assertNull(shadowOf(dino).getNextStartedActivity());
		assertTrue(login("Rex", "0"));
		HomeNewActivity home = home(open(dino));

		ViewPager pager = view(home, "weme_home_view_pager");
		// The home pager holds two pages: the lobby at 0 and the notice board at 1, switched by
		// the two tab buttons.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertNotNull(view(home, "weme_id_session_chat_listview"));
		TextView notice = view(home, "auto_tab_menu_btn_notice");
		assertTrue(notice.isShown());
		notice.performClick();
		assertEquals(1, pager.getCurrentItem());
		view(home, "auto_tab_menu_btn_lobby").performClick();
		assertEquals(0, pager.getCurrentItem());

		view(home, "id_close_sdk").performClick();
		// Closing finishes only the SDK's screen; the game's activity underneath keeps running.
		assertTrue(home.isFinishing());
		assertFalse(dino.isFinishing());
	}

	/** Another player of the game on the chat server: what it says and hears (msg 7 out, 8 in). */
	static class Player implements AutoCloseable {
		/**
		 * Connected to the chat server's local port from the test helpers.
		 */
		final Socket socket;
		final List<String> heard = new CopyOnWriteArrayList<String>();

		Player(String mac) throws Exception {
			socket = new Socket("127.0.0.1", chat.getPort());
			// Message 1 logs in with the mac and 1055, the game id every test here uses, and the
			// same receiver that say addresses.
			send(1, mac, "1055");
			Thread reader = new Thread(() -> {
				try {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					// The loop ends only when the socket is closed and a read throws; that
					// exception is swallowed so the thread just stops.
					while (true) {
						// Each frame's header fields (short, byte, short, int, int) are skipped,
						// and only the first string of the body is kept.
						in.readShort();
						in.readByte();
						in.readShort();
						in.readInt();
						in.readInt();
						// 2 (login: id, greeting) and 8 (relay: sender id, line)
						heard.add(in.readUTF());
					}
				} catch (Exception closed) {
				}
			});
			// Daemon, so a reader still blocked on the socket never keeps the JVM alive.
			reader.setDaemon(true);
			reader.start();
		}

		void send(int id, String... values) throws Exception {
			// ClientMsg frames the message id followed by each string in order, and packToMem
			// gives the bytes written in one call.
			ClientMsg msg = new ClientMsg();
			msg.appendMsgId(id);
			for (String value : values) {
				msg.appendString(value);
			}
			socket.getOutputStream().write(msg.packToMem());
		}

		/** A lobby text as the SDK sends it. */
		void say(String sn, String text) throws Exception {
			// The sender profile uses the same keys as senderJson in lorvovia_LobbyFragment, with
			// mac and userid equal, so the lobby row can show Tri's nickname.
			JSONObject sender = new JSONObject().put("mac", "mac-tri").put("userid", "mac-tri").put("nickname", "Tri")
					.put("gender", "1").put("pic_for_user_avatar", "").put("game_level", "2").put("user_is_manage", "0");
			// Every field the chat server relays travels as one JSON string; receiver 1055 sends
			// the line to the game's lobby.
			send(7, new JSONObject().put("message_sn", sn).put("receiver", "1055").put("send_time", System.currentTimeMillis())
					.put("sender", "mac-tri").put("message_content", text).put("message_type", 0).put("picture_url", "")
					.put("receiver_type", 0).put("message_main", "").put("message_sender", sender).toString());
		}

		public void close() throws Exception {
			socket.close();
		}
	}

	static View row(ListView list, int position) {
		// A fresh row is built for the position with no view to recycle, so the test reads exactly
		// what the adapter binds there.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void lobbyListsShowsAnotherPlayersMessageAndSendsTextWithEmojiAndMention() throws Exception {
		assertTrue(login("Rex", "0"));
		HomeNewActivity home = home(open(dino));
		ListView list = view(home, "weme_id_session_chat_listview");
		// Try-with-resources closes Tri's socket before the final counts are checked, which also
		// ends the reader thread.
		try (Player tri = new Player("mac-tri")) {
			tri.say("sn-tri-1", "hello from Tri");
			// The lobby starts with no rows here, so a count of one means Tri's relayed message
			// has been stored and shown.
			waitFor("Tri's message", () -> list.getAdapter().getCount() == 1);
			View first = row(list, 0);
			assertEquals("Tri", ((TextView) view(first, "weme_id_session_chat_user_name")).getText().toString());
			assertEquals("hello from Tri", ((TextView) view(first, "weme_id_session_chat_content")).getText().toString());

			// a long press on Tri's avatar mentions Tri, the emoji panel adds a smiley
			view(first, "weme_id_session_chat_user_head").performLongClick();
			// The emoji panel opens only after the pack download that onActivityCreated starts on
			// a worker thread has finished.
			waitFor("the emoji pack (mid 141)", () -> SmallEmotionUtils.downloadSuccess(home));
			view(home, "weme_id_session_chat_emoji_img").performClick();
			LinearLayout panel = view(home, "weme_ll_emotion_item_layout");
			assertEquals(View.VISIBLE, panel.getVisibility());
			ViewPager emoji = view(home, "weme_vp_emotion_area_item");
			waitFor("the smileys", () -> emoji.getChildCount() > 0);
			GridView smileys = (GridView) emoji.getChildAt(0);
			// Clicking the first smiley appends smallTxt[0] to the input, after the mention the
			// long press inserted.
			smileys.performItemClick(null, 0, 0);
			EditText input = view(home, "weme_id_session_chat_input_edt");
			input.append("see you");
			view(home, "weme_id_session_chat_send_btn").performClick();
			// Rex's send reaching Tri as a relayed line shows the SDK really sent it through the
			// chat server.
			waitFor("Tri to hear Rex", () -> tri.heard.stream().anyMatch(t -> t.contains("see you")));
		}
		// Two rows: Tri's message, then Rex's own one.
		assertEquals(2, list.getAdapter().getCount());
		TextView sent = view(row(list, 1), "weme_id_session_chat_content");
		String smiley = SmallEmotionDefine.smallTxt[0];
		// the mention shows as "@Tri" (the row puts ": " after it)
		assertTrue(sent.getText().toString().startsWith("@Tri"));
		// The mention is followed by a space, then the smiley and the typed text, in the order
		// they went into the input.
		assertTrue(sent.getText().toString().endsWith(" " + smiley + "see you"));

		// opened again, the lobby lists its stored messages
		view(home, "id_close_sdk").performClick();
		// A new home screen holds no rows in memory, so both rows can only come from the stored
		// lobby session.
		HomeNewActivity again = home(open(dino));
		ListView stored = view(again, "weme_id_session_chat_listview");
		waitFor("the stored messages", () -> stored.getAdapter().getCount() == 2);
		assertEquals("hello from Tri", ((TextView) view(row(stored, 0), "weme_id_session_chat_content")).getText().toString());
	}

	@Test
	public void lobbyShowsAMessageWithAGroupShareLink() throws Exception {
		assertTrue(login("Rex", "0"));
		HomeNewActivity home = home(open(dino));
		ListView list = view(home, "weme_id_session_chat_listview");
		try (Player tri = new Player("mac-tri")) {
			tri.say("sn-tri-1", "join us http://share.example/g/1_2_3_4_5.html");
			waitFor("Tri's message", () -> list.getAdapter().getCount() == 1);
		}
		// Only the start is checked, so the test doesn't depend on how the link part of the text
		// is shown.
		assertTrue(((TextView) view(row(list, 0), "weme_id_session_chat_content")).getText().toString().startsWith("join us"));
	}

	/** The game's side of the SDK: its red envelope catalogue, and what it is told. */
	static class Host implements Auto_SdkCallBack {
		/**
		 * Each callback payload is recorded in order, so the test can read the sent item and count
		 * the claims.
		 */
		final List<RedEnvCBBean> sent = new ArrayList<RedEnvCBBean>();
		final List<RedEnvCBBean> received = new ArrayList<RedEnvCBBean>();

		public List GetRedEnvContentCallBack() {
			// The catalogue the send dialog offers: one item, Dino eggs, under key 7.
			RedEnvCBBean eggs = new RedEnvCBBean();
			eggs.setName("Dino eggs");
			eggs.setKey("7");
			eggs.setIcon("icon");
			eggs.setAblenum("12");
			return new ArrayList<RedEnvCBBean>(Collections.singletonList(eggs));
		}

		public void sendRedEnvelopeCallBack(RedEnvCBBean data) {
			sent.add(data);
		}

		public void receiveRedEnvelopeCallBack(RedEnvCBBean data) {
			received.add(data);
		}

		public void returnRedEnvelopeCallBack(List data) {
		}

		/**
		 * The money callbacks all answer false; the envelope flow tested here doesn't need them.
		 */
		public boolean getMoneyNumberCallBack(int photoNumber, int moneyNumber) {
			return false;
		}

		public boolean returnMoneyCallBack(int photoNumber, int moneyNumber) {
			return false;
		}

		public boolean deductMoneyCallBack(int photoNumber, int moneyNumber) {
			return false;
		}
	}

	@Test
	public void redEnvelopeSentFromThePlusMenuShowsInTheLobbyAndIsClaimed() throws Exception {
		assertTrue(login("Rex", "0"));
		Host host = new Host();
		Auto_SdkInterface.openAutoSdk(dino, host);
		// The intent openAutoSdk queued on the game activity is launched directly, so this host
		// stays the SDK's callback.
		HomeNewActivity home = home(shadowOf(dino).getNextStartedActivity());
		ListView list = view(home, "weme_id_session_chat_listview");

		view(home, "weme_id_session_chat_expand_img").performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		// The plus menu's send item opens SendRedEnvelopeDialog, which then is the latest dialog.
		menu.findViewById(ResourceUtils.getResId(home, "id", "id_send_red_envelope")).performClick();
		Dialog send = ShadowDialog.getLatestDialog();
		assertTrue(send instanceof SendRedEnvelopeDialog);
		// Queued main thread work runs first, so the dialog finishes setting up before the theme
		// is typed.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((EditText) send.findViewById(ResourceUtils.getResId(home, "id", "id_redenv_theme_edit"))).setText("Happy hatching");
		send.findViewById(ResourceUtils.getResId(home, "id", "id_redenv_send")).performClick();
		// A send reports the chosen item to the host and, through the REDENV_SEND broadcast, adds
		// a red envelope row to the lobby.
		waitFor("the envelope sent (mid 136)", () -> !host.sent.isEmpty() && list.getAdapter().getCount() == 1);
		assertFalse(send.isShowing());
		assertEquals("Dino eggs", host.sent.get(0).getName());
		assertEquals("7", host.sent.get(0).getKey());
		View envelope = view(row(list, 0), "auto_id_session_redenv_content");
		assertEquals(View.VISIBLE, envelope.getVisibility());
		assertEquals("Happy hatching", ((TextView) view(envelope, "auto_id_redenv_theme")).getText().toString());

		// A click on the envelope claims it: the host is told how many items were taken, and the
		// details dialog shows that count with the item name and the claimer's nickname.
		envelope.performClick();
		waitFor("the claim (mid 137)", () -> ShadowDialog.getLatestDialog() instanceof redEnvelopeDetailsDialog);
		Dialog details = ShadowDialog.getLatestDialog();
		assertEquals(1, host.received.size());
		String taken = host.received.get(0).getLqmum();
		assertEquals("领取了 " + taken + " 个Dino eggs",
				((TextView) details.findViewById(ResourceUtils.getResId(home, "id", "id_redenvdetails_result"))).getText().toString());
		assertEquals("Rex", ((TextView) details.findViewById(ResourceUtils.getResId(home, "id", "id_redenvdetails_nickname"))).getText().toString());
		// a repeat claim takes nothing: the host is told of 0, not of the part again
		envelope.performClick();
		waitFor("the repeat claim (mid 137)", () -> host.received.size() == 2);
		// The repeat claim's count comes back as the string 0.
		assertEquals("0", host.received.get(1).getLqmum());
	}

	/** A question posted to the stand-in (mid 144) as the board's ask dialog posts it. */
	static void ask(String indexid, String userid, String nickname, String text) {
		// The form fields the ask dialog posts; a reply holding result "0" means the question was
		// accepted.
		HashMap<String, Object> form = new HashMap<String, Object>();
		form.put("mid", 144);
		form.put("indexid", indexid);
		form.put("askUser", nickname);
		form.put("userid", userid);
		form.put("gameId", 1055);
		form.put("suggest", text);
		assertTrue(HttpClientEx.hcPost(game.getUrl(), form).contains("\"result\":\"0\""));
	}

	/** The SDK opened on the board, its lists filled from the stand-in's data (mid 145). */
	HomeNewActivity openBoard() throws Exception {
		assertTrue(login("Rex", "0"));
		// One notice, one question by another player that gets an answer, and one by Rex under
		// Rex's account, so each board list ends up with one entry.
		game.addNotice(1055, "Egg hunt", "Find the golden egg");
		ask("q-tri", "99", "Tri", "When do eggs hatch?");
		ask("q-rex", UserHelper.getWemeAccount(dino), "Rex", "Can raptors swim?");
		assertTrue(game.answerQuestion("q-tri", "Thursdays"));
		HomeNewActivity home = home(open(dino));
		view(home, "auto_tab_menu_btn_notice").performClick();
		ListView notices = view(home, "lv_notice");
		ListView mine = view(home, "lv_plan");
		ListView public_ = view(home, "lv_public");
		// The lists get adapters only once the board data has arrived, so a null adapter means it
		// is still loading.
		waitFor("the board (mid 145)", () -> notices.getAdapter() != null && mine.getAdapter() != null && public_.getAdapter() != null);
		return home;
	}

	@Test
	public void boardShowsNoticesMyQuestionsAndPublicAnswersAndAsksAQuestion() throws Exception {
		HomeNewActivity home = openBoard();
		ListView notices = view(home, "lv_notice");
		ListView mine = view(home, "lv_plan");
		ListView public_ = view(home, "lv_public");
		assertEquals(1, notices.getAdapter().getCount());
		assertEquals("Egg hunt", ((TextView) view(row(notices, 0), "tv_notice_content")).getText().toString());
		// the unread dot, set once the fetch's queued writes are done
		waitFor("the unread notice dot", () -> ((View) view(home, "imgv_notice_tishi")).getVisibility() == View.VISIBLE);
		assertEquals(1, mine.getAdapter().getCount());
		assertEquals("Can raptors swim?", ((TextView) view(row(mine, 0), "tv_interact_content")).getText().toString());
		assertEquals(1, public_.getAdapter().getCount());
		assertEquals("When do eggs hatch?", ((TextView) view(row(public_, 0), "tv_interact_content")).getText().toString());
		assertEquals("回复：Thursdays", ((TextView) view(row(public_, 0), "tv_interact_answer")).getText().toString());

		// "my questions" opens the ask box; the question is posted (mid 144) and listed
		view(home, "ibtn_plan_xiala").performClick();
		view(home, "rl_plan").performClick();
		Dialog asking = ShadowDialog.getLatestDialog();
		((EditText) asking.findViewById(ResourceUtils.getResId(home, "id", "edt_ask"))).setText("Do dinos sleep?");
		asking.findViewById(ResourceUtils.getResId(home, "id", "btn_tijiao")).performClick();
		// The new question is listed first, ahead of Rex's earlier one.
		waitFor("the question (mid 144)", () -> mine.getAdapter().getCount() == 2);
		assertFalse(asking.isShowing());
		assertEquals("Do dinos sleep?", ((TextView) view(row(mine, 0), "tv_interact_content")).getText().toString());
	}

	@Test
	public void boardLinksOpenTheirWebPagesOnTheGameServer() throws Exception {
		HomeNewActivity home = openBoard();
		// The web pages live beside the client page on the same server, so their base is derived
		// from the server URL.
		String pages = game.getUrl().replace("client/index.jsp", "android_post/");
		// Each entry gives the list, the URL prefix its first item must open, and a text the
		// served page must contain.
		String[][] links = {{"lv_notice", pages + "dynamic.jsp?type=1&id=", "Find the golden egg"},
				{"lv_plan", pages + "MySuggest.jsp?id=q-rex&userid=" + UserHelper.getWemeAccount(dino), "Can raptors swim?"},
				{"lv_public", pages + "publishTopic.jsp?id=q-tri", "Thursdays"}};
		for (String[] link : links) {
			ListView list = view(home, link[0]);
			list.performItemClick(row(list, 0), 0, 0);
			Intent web = shadowOf(home).getNextStartedActivity();
			// The intent the item click started is launched, so its activity loads the page into
			// the WebView.
			InteractWebActivity page = launch(InteractWebActivity.class, web);
			WebView webView = view(page, "webView1");
			assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().startsWith(link[1]));
			// the page the stand-in serves there
			try (Scanner in = new Scanner(new URL(shadowOf(webView).getLastLoadedUrl()).openStream(), "UTF-8")) {
				assertTrue(in.useDelimiter("\\A").next().contains(link[2]));
			}
		}
	}

	@Test
	public void crashHandlerRecordsUncaughtExceptionsWhileOfflineAndPassesThemOn() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> passedOn = new CopyOnWriteArrayList<Throwable>();
		// The default handler is replaced so the exceptions passed on can be collected instead of
		// ending the process.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
		// a new process: the SDK's one-time init (with the crash handler) runs when its screen opens
		Field sdk = InitialWemeSdk.class.getDeclaredField("wemeSdk");
		sdk.setAccessible(true);
		sdk.set(null, null);
		try {
			assertTrue(login("Rex", "0"));
			home(open(dino));
			ConnectivityManager cm = (ConnectivityManager) dino.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Offline, so the crashes are kept in preferences.
			shadowOf(cm).setActiveNetworkInfo(null);
			for (String egg : new String[] {"egg 1", "egg 2"}) {
				Thread crash = new Thread(() -> {
					throw new IllegalStateException(egg);
				});
				crash.start();
				// join waits for each crash, so both are handled in order before the checks.
				crash.join();
			}
			assertEquals(2, passedOn.size());
			// Crashes are stored as one comma-separated string, each entry starting with the
			// exception's toString and the literal text /r/n.
			String[] crashs = PreferencesUtils.getStringValue(dino, "crashs", "").split(",");
			assertEquals(2, crashs.length);
			assertTrue(crashs[0].startsWith("java.lang.IllegalStateException: egg 1/r/n"));
			assertTrue(crashs[1].startsWith("java.lang.IllegalStateException: egg 2/r/n"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
