/*
 * Lazily creates one process-wide instance that holds a single callback reference. Each
 * setCallback replaces the previous callback, and getCallback returns null until the first set.
 */
package com.lorvovia.sdk.change.external;

/**
 * Holds the host's Auto_SdkCallBack for the whole process. openAutoSdk sets it; the red envelope
 * dialogs and the chat list read it when an envelope is sent or claimed.
 */
public class Auto_SdkCBManager {

	private static Auto_SdkCBManager instance = null;

	private Auto_SdkCallBack callback = null;

	private Auto_SdkCBManager() {
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized Auto_SdkCBManager GetInstance() {
		if (instance == null) {
			instance = new Auto_SdkCBManager();
		}
		return instance;
	}

	public Auto_SdkCallBack getCallback() {
		return callback;
	}

	public void setCallback(Auto_SdkCallBack callback) {
		this.callback = callback;
	}
}
