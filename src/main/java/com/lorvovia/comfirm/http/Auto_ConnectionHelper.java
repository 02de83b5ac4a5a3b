/*
 * Keeps one lazily created instance that tracks whether the network is connected. register stores
 * a context, samples the current state through Auto_PhoneHelper and registers a receiver for
 * CONNECTIVITY_ACTION. The receiver updates isNetworkOk and shows a tip only when the state flips.
 * checkNetwork queries the state again on demand. unRegister releases the receiver and drops the
 * instance, so the next getInstance creates an unregistered one.
 */
package com.lorvovia.comfirm.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorvovia.comfirm.utils.Auto_PhoneHelper;
import com.lorvovia.comfirm.utils.Auto_ResourceUtils;
import com.lorvovia.comfirm.utils.Auto_WindowHelper;

/**
 * 监听网络是否连接的广播类
 */

public class Auto_ConnectionHelper {

	/**
	 * 实例
	 */
	private static Auto_ConnectionHelper instance;

	public static Auto_ConnectionHelper getInstance() {
		if (instance == null) {
			instance = new Auto_ConnectionHelper();
		}
		return instance;
	}

	/**
	 * 注册时获取到的context对象
	 */
	private Context context;

	/**
	 * 网络连接广播
	 */
	private ConnectionChangeReceiver receiver;

	/**
	 * 来标记网络的标识
	 */
	boolean isNetworkOk = true;// 网络是否联通的标志

	/***
	 * 
	 * 检查连接，由子类或本身调用
	 * 
	 * @param isWeakCheck
	 *            是否要提示
	 */
	public boolean checkNetwork(boolean isWeakCheck) {
		boolean isOk = true;
		// Before register or after unRegister there is no context, so the check reports connected
		// and HTTP callers go ahead.
		if (context == null) {
			return isOk;
		}

		isNetworkOk = Auto_PhoneHelper.isNetworkOk(context);
		// A tip is shown only when isWeakCheck is true and the device is offline. Both callers in
		// Auto_HttpClientEx pass false.
		if (isWeakCheck && isNetworkOk == false) {
			Auto_WindowHelper.showTips(
					context,
					context.getResources().getString(
							Auto_ResourceUtils.getStringResId(context, "network_disconnected")));
		}
		isOk = isNetworkOk;

		return isOk;
	}

	/**
	 * 在app开始的时候注册网络状态监听广播
	 * 
	 * @param context
	 *            上下文
	 */
	public void register(Context context) {
		this.context = context;
		// Seeding the flag here lets the first broadcast be compared against the real state
		// instead of the default true.
		isNetworkOk = Auto_PhoneHelper.isNetworkOk(this.context);

		// 设置广播监听自定 广播注册器
		IntentFilter itFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		receiver = new ConnectionChangeReceiver();
		this.context.registerReceiver(receiver, itFilter);
	}

	/**
	 * 销毁时释放资源
	 */
	public void unRegister() {
		if (receiver != null && context != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		// Clearing the instance means a stale helper is never reused. Callers must register again
		// on the new one.
		instance = null;
		context = null;
	}

	// 当网络监听广播
	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			// Connected means either mobile or wifi reports isConnected. getNetworkInfo can return
			// null for a type, hence the null checks.
			if ((mobNetInfo != null && mobNetInfo.isConnected())
					|| (wifiNetInfo != null && wifiNetInfo.isConnected())) { // 网络断开到网络连接
				// The tip fires only on a change from disconnected to connected. Repeated
				// connected broadcasts stay silent; the branch below does the same for
				// disconnects.
				if (isNetworkOk == false && context != null) {
					Auto_WindowHelper.showTips(
							context,
							context.getResources().getString(
									Auto_ResourceUtils.getStringResId(context, "network_connected")));
				}
				isNetworkOk = true;
			} else {// wifi ,mobile 网络都不能用
				if (context != null && isNetworkOk == true) {
					Auto_WindowHelper.showTips(
							context,
							context.getResources().getString(
									Auto_ResourceUtils.getStringResId(context, "network_disconnected")));
				}
				isNetworkOk = false;
			}
		}
	}
}
