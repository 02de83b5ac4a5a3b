/*
 * Encodes text for transport by replacing newlines, spaces, angle brackets and single quotes with
 * fixed marker strings, and decodes it back. replaceAll_N_To_M trims trailing spaces, turns
 * newline runs into one marker and then encodes brackets and quotes. replaceAllSTR___SPLITET turns
 * either newline marker back into "\n" and restores brackets and quotes. The space pair
 * replaceAllSpace_To_O and replaceAll_O_To_Sapce is separate and must be applied on its own.
 */
package com.lorvovia.sdk.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/** 将___UYT___IUU___或STR__N__TO__M转化为"\n"，并还原尖括号和单引号 **/
	public static String replaceAllSTR___SPLITET(String content) {
		if (content.contains("___UYT___IUU___")) {
			// The reluctant {1,}? binds only to the final underscore and takes one, so the pattern
			// matches the marker as written. If this marker is present, the other one is not
			// decoded.
			content = content.replaceAll("___UYT___IUU___{1,}?", "\n");
		} else if (content.contains("STR__N__TO__M")) {
			content = content.replaceAll("STR__N__TO__M{1,}?", "\n");
		}
		return restoreAll_AN_GLE_BR_ACKET(content);
	}

	/*** 将空格转化为STR__SPACE__TO__O **/
	public static String replaceAllSpace_To_O(String content) {
		return content.replaceAll(" ", "STR__SPACE__TO__O");
	}

	/** 将<转化为AN_GLE_BR_ACKET_LEFT ; >转化为AN_GLE_BR_ACKET_RIGHT ; '转化为SIN_GLE_QU_OTES_MARK **/
	public static String replaceAll_AN_GLE_BR_ACKET(String content) {
		// The markers are plain words, so decoding with restoreAll_AN_GLE_BR_ACKET turns any text
		// that already contained them into brackets or quotes.
		content = content.replaceAll("\\<", "AN_GLE_BR_ACKET_LEFT");
		content = content.replaceAll("\\>", "AN_GLE_BR_ACKET_RIGHT");
		content = content.replaceAll("'", "SIN_GLE_QU_OTES_MARK");
		return content;
	}

	/*** 去掉末尾空格，将连续的"\n"转化为___UYT___IUU___ **/
	public static String replaceAll_N_To_M(String content) {
		content = trim_End(content);
		// Each run of newlines becomes a single marker, e.g. "a\n\n\nb  " trims to "a\n\n\nb" and
		// becomes "a___UYT___IUU___b". Decoding gives one "\n", so blank lines are not kept.
		Pattern p = Pattern.compile("\n{1,}");
		Matcher m = p.matcher(content);

		while (m.find()) {
			content = content.substring(0, m.start()) + "___UYT___IUU___" + content.substring(m.end(), content.length());
			// The matcher is rebuilt after each replacement because the string it was scanning has
			// been replaced.
			m = p.matcher(content);
		}
		content = replaceAll_AN_GLE_BR_ACKET(content);// 将<转化为AN_GLE_BR_ACKET_LEFT
														// ;
														// >转化为AN_GLE_BR_ACKET_RIGHT
		return content;
	}

	/**** 将STR__SPACE__TO__O转化为空格 ****/
	public static String replaceAll_O_To_Sapce(String contnet) {
		String content1 = null;
		// The contains check only skips the replaceAll call; the result is the same either way.
		if (contnet.contains("STR__SPACE__TO__O")) {
			content1 = contnet.replaceAll("STR__SPACE__TO__O", " ");
		} else {
			content1 = contnet;
		}
		return content1;
	}

	/** 将AN_GLE_BR_ACKET_RIGHT转化为> ; AN_GLE_BR_ACKET_LEFT转化为< ; SIN_GLE_QU_OTES_MARK转化为' **/
	public static String restoreAll_AN_GLE_BR_ACKET(String content1) {
		content1 = content1.replaceAll("AN_GLE_BR_ACKET_RIGHT", ">");
		content1 = content1.replaceAll("AN_GLE_BR_ACKET_LEFT", "<");
		content1 = content1.replaceAll("SIN_GLE_QU_OTES_MARK", "'");
		return content1;
	}

	/**
	 * Removes one trailing space per recursive call, e.g. "ab  " becomes "ab" after two calls.
	 * Tabs and newlines are left in place.
	 */
	private static String trim_End(String str) {
		if (str.endsWith(" ")) {
			str = str.substring(0, str.length() - 1);
			str = trim_End(str);
		}

		return str;
	}

}
