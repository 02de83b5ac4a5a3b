/*
 * Robolectric tests of the Mixpanel facade's two routes. With a listener given to setup, each
 * static call reaches the listener's matching callback, and JSON text arrives as a JSONObject.
 * With a null listener, calls go to the library's MixpanelAPI held in mMixpanelAPI. Both tests
 * call setup first; the second test points the library's endpoints at the local machine and idles
 * the main looper between steps before it reads the API's state.
 */
package com.velsavio.Mixpanel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MixpanelTest {

	@Test
	public void everyCallReachesTheListenerWhenOneIsSet() {
		// Records each callback in order, so the single string comparison at the end checks order
		// and arguments, and catches a lost or doubled call.
		final List<String> calls = new ArrayList<String>();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Mixpanel.setup(activity, new MixpanelListener() {
			public void onMixpanelClearSuperProperties() { calls.add("clear"); }
			public void onMixpanelFlush() { calls.add("flush"); }
			public void onMixpanelIdentify(String distinctId) { calls.add("identify " + distinctId); }
			public void onMixpanelInitializeWithAPIToken(String apiToken) { calls.add("init " + apiToken); }
			public void onMixpanelPeopleIdentify(String distinctId) { calls.add("people " + distinctId); }
			public void onMixpanelPeopleSet(JSONObject properties) { calls.add("set " + properties); }
			public void onMixpanelPeopleSetPushRegistrationId(String token) { calls.add("push " + token); }
			public void onMixpanelPeopleTrackCharge(double charge, JSONObject properties) { calls.add("charge " + charge + " " + properties); }
			public void onMixpanelRegisterSuperProperties(JSONObject properties) { calls.add("super " + properties); }
			// Only the interval is recorded; the activity that this callback also receives goes
			// unchecked.
			public void onMixpanelSetFlushInterval(Activity a, int interval) { calls.add("interval " + interval); }
			public void onMixpanelTrack(String eventName, JSONObject properties) { calls.add("track " + eventName + " " + properties); }
		});
		Mixpanel.initializeWithAPIToken("tok");
		Mixpanel.track("buy", "{\"coins\":5}");
		Mixpanel.identify("p1");
		Mixpanel.registerSuperProperties("{\"lv\":2}");
		Mixpanel.clearSuperProperties();
		Mixpanel.peopleIdentify("p1");
		Mixpanel.peopleSet("{\"name\":\"Rex\"}");
		Mixpanel.peopleSetPushRegistrationId("t1");
		Mixpanel.peopleTrackCharge(1.5, "{}");
		Mixpanel.flush();
		Mixpanel.setFlushInterval(30);
		// Each JSON object holds one key, so its compact toString gives back the text passed in,
		// such as {"coins":5}. String concatenation prints the charge 1.5 as 1.5.
		assertEquals("[init tok, track buy {\"coins\":5}, identify p1, super {\"lv\":2}, clear, people p1, "
				+ "set {\"name\":\"Rex\"}, push t1, charge 1.5 {}, flush, interval 30]", calls.toString());
	}

	@Test
	public void withoutListenerCallsReachMixpanelApi() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Mixpanel's servers are outside: its endpoints (application meta-data) point at this machine
		Bundle meta = shadowOf(activity.getPackageManager())
				.getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
		for (String endpoint : new String[] { "Events", "People", "Decide" }) {
			meta.putString("com.mixpanel.android.MPConfig." + endpoint + "Endpoint", "http://127.0.0.1:9/");
			meta.putString("com.mixpanel.android.MPConfig." + endpoint + "FallbackEndpoint", "http://127.0.0.1:9/");
		}
		Mixpanel.setup(activity, null);
		Mixpanel.initializeWithAPIToken("tok");
		shadowOf(Looper.getMainLooper()).idle();
		Mixpanel.identify("p1");
		Mixpanel.registerSuperProperties("{\"lv\":2}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("p1", Mixpanel.mMixpanelAPI.getDistinctId());
		assertEquals(2, Mixpanel.mMixpanelAPI.getSuperProperties().getInt("lv"));
		Mixpanel.clearSuperProperties();
		shadowOf(Looper.getMainLooper()).idle();
		// After clearSuperProperties the super properties are an empty JSON object, so length is
		// 0.
		assertEquals(0, Mixpanel.mMixpanelAPI.getSuperProperties().length());
	}
}
