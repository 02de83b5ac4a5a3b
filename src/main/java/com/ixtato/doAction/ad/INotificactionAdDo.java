/*
 * Callback handed an ad's numeric id, its text and its url.
 */
package com.ixtato.doAction.ad;

/**
 * An ad to show as a notification.
 */
public interface INotificactionAdDo {

	void doNotificationAd(int adId, String content, String url);
}
