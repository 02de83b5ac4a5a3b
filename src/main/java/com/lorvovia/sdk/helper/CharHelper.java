/*
 * Static string helpers for the SDK's UI and storage: building avatar and thumbnail URLs, decoding
 * and encoding HTML entities, highlighting a search keyword in a SpannableStringBuilder, MD5 hex
 * digests, emptiness and nickname checks, and escaping text for SQLite and for a newline marker.
 * The methods keep no state beyond constants. stringSpace turns the marker that stringEscape
 * writes back into newlines.
 */
package com.lorvovia.sdk.helper;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CharHelper {
	public static final int NICKNAME_LENGTH = 12;
	/**
	 * Marker for newlines; it contains no regex metacharacters, so both replaceAll calls that use
	 * it match it literally.
	 */
	private static final String SPACE_STRING = "_a_b_a_z_a_a_";

	public static String AvatarUrl(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			url = UserHelper.getHeadUrl(context);
		}
		return "assets://image/" + url;
	}

	/**
	 * Entities are only decoded when the string contains '&'. The backslash-quote replacement also
	 * depends on that check. "&amp;" is decoded first, so "&amp;lt;" ends up as "<".
	 */
	public static String convertSymbol(String s) {
		if (!TextUtils.isEmpty(s) && s.contains("&")) {
			// Each replaceAll takes a regex; the second one matches a literal backslash followed
			// by a quote and drops the backslash.
			return s.replaceAll("&amp;", "&").replaceAll("\\\\\"", "\"")
					.replaceAll("&#039;", "\'").replaceAll("&#092;", "\\\\")
					.replaceAll("&quot;", "\"").replaceAll("&lt;", "<")
					.replaceAll("&gt;", ">").replaceAll("&#39;", "'");
		} else {
			return s;
		}
	}

	public static String convertUrl(String url, int width, int height) {
		if (url == null) {
			url = "";
		}
		StringBuffer str = new StringBuffer();
		if (url.contains("data.x")
				&& url.lastIndexOf("/") >= url.indexOf("data.x") + 7) {
			String prefix = url.substring(0, url.indexOf("data.x"));
			int start = url.indexOf("data.x") + 7;
			int end = url.lastIndexOf("/");
			String inStr = url.substring(start, end);
			String trimChannle = inStr.replace('/', '_');

			String name = url.substring(url.lastIndexOf("/") + 1);
			str.append(prefix).append("pic.x").append("/").append(trimChannle)
					.append("/").append(name).append("/").append(width)
					.append("/").append(height).append("/");
		} else {
			str.append(url);
		}
		return str.toString();
	}

	/**
	 * 激活关键词搜索
	 */
	public static SpannableStringBuilder getKeywordString(Context context,
			String s, String keyword, String key) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(s);
		// Only the first exact occurrence in s is coloured.
		if (s.contains(keyword)) {
			int colorPos1 = s.indexOf(keyword);
			int colorPos2 = colorPos1 + keyword.length();
			ssb.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(
							Utils.getAttributeResourceId(
									context,
									ResourceUtils.getResId(context, "attr",
											"wemeColorSpecialText")))),
					colorPos1, colorPos2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (!TextUtils.isEmpty(key)) {
			// Fallback: search case-insensitively in key, then apply the found offsets to s, so
			// key must line up character for character with s; the bounds check keeps the span
			// inside s.
			key = key.toUpperCase();
			keyword = keyword.toUpperCase();
			int colorPos1 = key.indexOf(keyword);
			int colorPos2 = colorPos1 + keyword.length();
			if (colorPos1 >= 0 && colorPos1 <= colorPos2
					&& colorPos2 <= s.length()) {
				ssb.setSpan(new ForegroundColorSpan(context.getResources()
						.getColor(
								Utils.getAttributeResourceId(
										context,
										ResourceUtils.getResId(context, "attr",
												"wemeColorSpecialText")))),
						colorPos1, colorPos2,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return ssb;
	}

	public static String getMd5Str(String str) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
		} catch (UnsupportedEncodingException e) {
		}

		// Each digest byte becomes two lowercase hex digits, with single digits padded by 0 (0x0a
		// gives 0a), so the result is 32 characters.
		byte[] byteArray = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++) {
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		return md5StrBuff.toString();
	}

	public static String headAvatarUrl(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			url = UserHelper.getHeadUrl(context);
		}
		return "assets://" + url;
	}

	public static String headUrl(Context context, String url) {
		// The 107 dp view size is converted to pixels and used for both width and height of the
		// thumbnail URL.
		int viewSize = 107;
		int packSize = PhoneHelper.screenDpToPx(context, viewSize);
		return convertUrl(url, packSize, packSize);
	}

	/**
	 * 是否是空字符串
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isInteger(String str) {
		boolean isInt = false;
		try {
			// Any parse failure, including null or a value beyond int range such as 2147483648,
			// yields false.
			Integer.parseInt(str);
			isInt = true;
		} catch (Exception e) {
		}
		return isInt;
	}

	/**
	 * 是否是首字母
	 */
	public static boolean isLetter(String s) {
		if (!TextUtils.isEmpty(s)) {
			char c = s.charAt(0);
			return Character.isLetter(c);
		} else {
			return false;
		}
	}

	/**
	 * 是否是空字符串
	 */
	public static boolean isNull(String s) {
		// Unlike isEmpty, the literal text null also counts as empty.
		return s == null || s.length() == 0 || s.equals("null");
	}

	/**
	 * 用户昵称判断是否正确
	 */
	public static final boolean nicknameValidation(CharSequence nickname) {
		// Valid nicknames have 1 to 12 chars; length counts UTF-16 chars, not code points.
		if (TextUtils.isEmpty(nickname)
				|| nickname.length() > CharHelper.NICKNAME_LENGTH) {
			return false;
		}
		return true;
	}

	public static String reConvertSymbol(String s) {
		// TextUtils.htmlEncode escapes < > & ' and ", the same entities convertSymbol turns back.
		return TextUtils.htmlEncode(s);
	}

	/**
	 * 将 “'”转义成“''”
	 */
	public static String sqliteEscape(String str) {
		String keyWord = str == null ? "" : str;
		keyWord = keyWord.replaceAll("'", "''");
		return keyWord;
	}

	/**
	 * 替换服务器换行符
	 */
	public static String stringEscape(String msg) {
		msg = msg == null ? "" : msg;
		// A run of newlines collapses to one marker, so stringSpace restores only one: a\n\nb
		// comes back as a\nb. Quotes become backslash-quote, which stringSpace leaves in place.
		msg = msg.replaceAll("\\n+", SPACE_STRING);
		msg = msg.replaceAll("\"", "\\\\\"");
		return msg;
	}
	
	public static String stringSpace(String msg) {
		msg = msg == null ? "" : msg;
		msg = msg.replaceAll(SPACE_STRING, "\n");
		return msg;
	}

}
