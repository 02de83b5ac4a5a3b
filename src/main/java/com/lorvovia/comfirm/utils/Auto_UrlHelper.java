package com.lorvovia.comfirm.utils;

import java.io.File;

public class Auto_UrlHelper {
	private static final String host = "community.example";
	private static final String port = "80";
	private static final String path = "GameServer";

	public static String GetGameDetailUrl(long id) {
		String game_detail_url = "android_post/games_detail.jsp?gameid=";
		return GetServerIpAddrAndPath() + game_detail_url + id;
	}

	public static String GetHeadUrl(String headfilename) {
		return GetServerIpAddrAndPath() + "imagehead/" + headfilename;
	}

	public static String GetServerIpAddr() {
		return "http://" + host+":"+port;
	}

	public static String GetServerIpAddrAndPath() {
		// Segments are joined with File.separator, so the result contains '/' only where the
		// platform's file separator is '/', as on Android.
		return GetServerIpAddr() + File.separator + path + File.separator;
	}

	public static String GetServerUrl() {
		return GetServerIpAddrAndPath() + "client/index.jsp";
	}

	public static String GetUploadSrvUrl() {
		return GetServerIpAddrAndPath() + "androidUpload";
	}

	public static String GetUploadSrvUrl(String path) {
		return GetServerIpAddrAndPath() + "androidUpload" + path;
	}
}
