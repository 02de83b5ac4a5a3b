package com.velsavio.Mixpanel;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Takes every Mixpanel call in place of MixpanelAPI when given to Mixpanel.setup.
 */
public interface MixpanelListener
{
	void onMixpanelClearSuperProperties();
	void onMixpanelFlush();
	void onMixpanelIdentify(String distinctId);
	void onMixpanelInitializeWithAPIToken(String apiToken);
	void onMixpanelPeopleIdentify(String distinctId);
	void onMixpanelPeopleSet(JSONObject properties);
	void onMixpanelPeopleSetPushRegistrationId(String token);
	void onMixpanelPeopleTrackCharge(double charge, JSONObject properties);
	void onMixpanelRegisterSuperProperties(JSONObject properties);
	void onMixpanelSetFlushInterval(Activity activity, int interval);
	void onMixpanelTrack(String eventName, JSONObject properties);
}
