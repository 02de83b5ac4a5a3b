/*
 * Starts DinoPetsActivity under Robolectric and checks its setup: the SDKs it starts, the version
 * it records, the screen and wifi settings, the update check, custom events and the upsell queued
 * to the GL view. An update server is started per test with the version code it reports.
 * stopServer clears its setting so that a later test does not reach a stopped server.
 */
package com.jallatro.dinopets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.WindowManager;

import com.jallatro.dinopets.cmcc.util.update.UpdateServer;
import com.jallatro.sdk.GameSdk;
import com.umeng.analytics.game.UMGameAgent;
import com.velsavio.nativeJNI.cocojava;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DinoPetsActivityTest {
	private UpdateServer server;

	@After
	public void stopServer() {
		// Cleared even when no server ran, since only startUpdateServer sets it.
		System.clearProperty("update.server.url");
		if (server != null) {
			server.stop();
		}
	}

	private void startUpdateServer(int versionCode) throws Exception {
		// Port 0 picks a free port; the version code is what the server reports as the latest.
		server = new UpdateServer(0, versionCode, null);
		System.setProperty("update.server.url", server.getUpdateUrl());
	}

	@Test
	public void startSetsUpTheGameRecordsTheVersionOnceAndHoldsWifiWhileStarted() {
		ActivityController<DinoPetsActivity> controller = Robolectric.buildActivity(DinoPetsActivity.class).setup();
		DinoPetsActivity activity = controller.get();
		assertTrue(activity.mUSE_C2DM);
		assertEquals("<apiKey_here>", com.apsalar.sdk.c.apiKey);
		assertEquals("local", com.baidu.mobstat.f.channel);
		assertTrue(UMGameAgent.inSession);
		GameSdk sdk = GameSdk.getInstance();
		assertSame(activity, sdk.activity);
		assertEquals(1055, sdk.gameId);
		assertEquals("local", sdk.channelId);
		assertEquals("default", sdk.appChannelId);
		assertSame(activity, com.ixtato.GameClient.getInstance().getContext());
		// The first start stores the app version in the game's preferences.
		assertEquals("1.0", cocojava.SharedPreferences_getString("APP_VERSION_NUMBER"));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue(activity.wifiLock.isHeld());
		// Pausing and then stopping releases the lock taken on start.
		controller.pause().stop();
		assertFalse(activity.wifiLock.isHeld());

		// A second activity in the same process is only created. Neither the update runnable nor
		// its flag is set on it.
		DinoPetsActivity second = Robolectric.buildActivity(DinoPetsActivity.class).create().get();
		assertFalse(second.mUpdateRunableCall);
		assertNull(second.mUpdateRunable);
	}

	@Test
	public void newerVersionShowsTheUpdateDialogWhoseButtonsWork() throws Exception {
		// Version code 2 is newer than the app's; with 1, noNewerVersionShowsNothing shows no
		// dialog.
		startUpdateServer(2);
		DinoPetsActivity activity = Robolectric.buildActivity(DinoPetsActivity.class).setup().get();
		Dialog dialog = null;
		// The check answers off the main thread, so each round sleeps 50 ms and runs what it
		// posted. The loop gives up after 100 rounds, which is 5 s.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			dialog = ShadowDialog.getLatestDialog();
		}
		assertTrue(dialog.isShowing());
		// OK closes the dialog and enqueues one download.
		dialog.findViewById(R.id.updateDialog_btn_ok).performClick();
		assertFalse(dialog.isShowing());
		DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());

		DinoPetsActivity.showUpdateDialog(activity);
		Dialog again = ShadowDialog.getLatestDialog();
		// Close only dismisses the dialog, so the download count stays at 1.
		again.findViewById(R.id.updateDialog_btn_close).performClick();
		assertFalse(again.isShowing());
		assertEquals(1, shadowOf(downloads).getRequestCount());
	}

	@Test
	public void noNewerVersionShowsNothing() throws Exception {
		startUpdateServer(1);
		final DinoPetsActivity activity = Robolectric.buildActivity(DinoPetsActivity.class).setup().get();
		final CountDownLatch checked = new CountDownLatch(1);
		final boolean[] newer = { true };
		// The callback records the answer, hands it to an UpdateCheckListener and releases the
		// latch.
		activity.updateManager.checkUpdate(hasNewVersion -> {
			newer[0] = hasNewVersion;
			new UpdateCheckListener(activity).onUpdateChecked(hasNewVersion);
			checked.countDown();
		});
		assertTrue(checked.await(10, TimeUnit.SECONDS));
		// Runs anything the listener posted before checking that no dialog appeared.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(newer[0]);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void customEventReachesApsalarOnlyWhenItsDataIsJson() {
		DinoPetsActivity activity = Robolectric.buildActivity(DinoPetsActivity.class).setup().get();
		int before = com.apsalar.sdk.c.events.size();
		// Only the first call's data is JSON. The second must be dropped, adding nothing to the
		// recorded events.
		activity.logCustomEvent("level_up", "{\"level\":3}");
		activity.logCustomEvent("level_up", "level 3");
		assertEquals(before + 1, com.apsalar.sdk.c.events.size());
		assertEquals("level_up {\"level\":3}", com.apsalar.sdk.c.events.get(before));
	}

	@Test
	public void upsellIsQueuedToTheGameOnlyForABigAd() {
		DinoPetsActivity activity = Robolectric.buildActivity(DinoPetsActivity.class).setup().get();
		GLViewRecorder glView = new GLViewRecorder(activity);
		activity.mGLView = glView;
		// Ad type 0 queues nothing; type 2 queues one UpSellRunnable to the game.
		activity.mLastBigAdType = 0;
		activity.showVelsavioViewInternal();
		assertEquals(0, glView.events.size());
		activity.mLastBigAdType = 2;
		activity.showVelsavioViewInternal();
		assertEquals(1, glView.events.size());
		assertTrue(glView.events.get(0) instanceof UpSellRunnable);
	}
}
