/*
 * Builds server addresses from a JVM system property, with Auto_UrlHelper's address as the
 * fallback.
 */
package com.lorvovia.sdk.change.Utils;

import com.lorvovia.comfirm.utils.Auto_UrlHelper;

/**
 * The SDK's server addresses: the same server as Auto_UrlHelper. The setting game.server.url
 * (a Java system property) points the game server elsewhere.
 */
public class UrlHelper {

	/** The game server that messages are posted to. */
	public static String GetServerUrl() {
		return System.getProperty("game.server.url", Auto_UrlHelper.GetServerUrl());
	}

	/** The base of the SDK's web pages, beside the game detail page, on the server of GetServerUrl. */
	public static String GetWebViewUrl() {
		return GetServerUrl().replace("client/index.jsp", "android_post/");
	}
}
