/*
 * Callback handed the id, text and url of a server-sent ad.
 */
package com.ixtato.doAction.ad;

/**
 * An in-game ad sent by the server.
 */
public interface IReceiveAdDo {

	void doReceiveAd(int adId, String content, String url);
}
