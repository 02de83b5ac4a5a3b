/*
 * Checks a server for a newer build and downloads it. checkUpdate runs the HTTP request on a new
 * thread, compares the server's versionCode with the installed one and reports to the listener on
 * that same thread, not the UI thread. When the server's build is newer, its url is kept in
 * apkUrl. downloadApk reads that field, so call it only after the listener was told true.
 */
package com.jallatro.dinopets.cmcc.util.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Online update. checkUpdate asks the update server, on a thread of its own, for the latest version;
 * its answer is a JSON object {"versionCode": N, "url": "<apk address>"}. The
 * listener is told whether that version is newer than the installed one. downloadApk then has the
 * system's download manager fetch the new version's package.
 * The server's address is the setting update.server.url.
 */
public class UpdateManager {
	/**
	 * Used whenever the system property below is not set.
	 */
	public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8091/update";

	public interface UpdateListener {
		void onUpdateChecked(boolean hasNewVersion);
	}

	private final Context context;
	private String apkUrl;

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void checkUpdate(final UpdateListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The listener runs on the UpdateCheck thread, so any view it touches must be
				// reached through the UI thread.
				listener.onUpdateChecked(isNewerVersionOnServer());
			}
		}, "UpdateCheck").start();
	}

	private boolean isNewerVersionOnServer() {
		try {
			// A JVM system property, not an Android setting; when it is unset, DEFAULT_SERVER_URL
			// is used.
			String serverUrl = System.getProperty("update.server.url", DEFAULT_SERVER_URL);
			HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
			// Each timeout is 5000 ms, so a dead server fails the check after about 5 s to connect
			// and at most 5 s per read.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			JSONObject latest = new JSONObject(body.toString("UTF-8"));
			int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			Log.i("UpdateManager", "installed " + installed + ", server " + latest);
			// Equal or lower counts as no update: server 12 with installed 12 gives false, server
			// 13 gives true.
			if (latest.getInt("versionCode") <= installed) {
				return false;
			}
			apkUrl = latest.getString("url");
			return true;
		} catch (Exception e) {
			Log.w("UpdateManager", "update check failed: " + e);
			return false;
		}
	}

	public long downloadApk() {
		// Returns the id DownloadManager assigns, which a caller can use to query or remove the
		// download.
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
		request.setMimeType("application/vnd.android.package-archive");
		// The system notification stays after the download completes, so the user can open the
		// package from it.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		return downloads.enqueue(request);
	}
}
