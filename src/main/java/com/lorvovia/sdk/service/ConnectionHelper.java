/*
 * Tracks whether the device has a network connection, through one lazily created shared instance.
 * register stores a Context, seeds isNetworkOk and hooks a connectivity broadcast receiver that
 * writes into the helper's fields on each change. checkNetwork re-checks on demand and can show a
 * tip. Until register has run, checkNetwork reports a connection. unRegister unhooks the receiver
 * and drops the shared instance, so the next getInstance returns a new helper that needs register
 * again.
 */
package com.lorvovia.sdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.WindowHelper;

public class ConnectionHelper {

	private static ConnectionHelper instance;

	public static ConnectionHelper getInstance() {
		if (instance == null) {
			instance = new ConnectionHelper();
		}
		return instance;
	}

	Context context;
	boolean isNetworkOk = true;
	private ConnectionChangeReceiver receiver;

	/**
	 * 是否有网络
	 */
	public boolean checkNetwork(boolean isShowHint) {
		if (context == null) {
			return true;
		}// 未注册时默认有网络
		boolean isNetwork = PhoneHelper.isNetworkOk(context);
		// Stores the fresh result so the field matches the latest on-demand check as well as the
		// latest broadcast.
		isNetworkOk = isNetwork;
		if (isShowHint && !isNetwork) {
			WindowHelper.showTips(context, "信号不见了，请检查网络");
		}
		return isNetwork;
	}

	protected void register(Context c) {
		context = c;
		// Seeds the flag now, because the receiver only changes it when a connectivity broadcast
		// arrives.
		isNetworkOk = PhoneHelper.isNetworkOk(c);
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		receiver = new ConnectionChangeReceiver(this);
		c.registerReceiver(receiver, filter);
	}

	protected void unRegister() {
		if (receiver != null && context != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		// Clearing the static instance means a later getInstance builds a new helper with no
		// context and no receiver.
		instance = null;
		context = null;
	}

	public static class ConnectionChangeReceiver extends BroadcastReceiver {

		final ConnectionHelper helper;

		public ConnectionChangeReceiver(ConnectionHelper h) {
			helper = h;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);// 移动网络
			NetworkInfo wifiInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);// wifi网络
			// Counts as connected when either the mobile or the Wi-Fi network reports connected;
			// both null or both disconnected sets the flag false.
			if ((info != null && info.isConnected())
					|| (wifiInfo != null && wifiInfo.isConnected())) {
				helper.isNetworkOk = true;
			} else {// 无网络
				helper.isNetworkOk = false;
				// 显示提示窗
				if (helper.context != null) {
					// helper.context only gates the tip; the name lookup and the tip use the
					// Context passed with the broadcast.
					String topActivtyPkn = PhoneHelper.getTopActivtyName(context);
					// 只有自己应用在前台才提示
					if (topActivtyPkn.startsWith("com.weme.sdk")) {
						WindowHelper.showTips(context, "信号不见了，请检查网络");
					}
				}
			}
		}
	}

}
