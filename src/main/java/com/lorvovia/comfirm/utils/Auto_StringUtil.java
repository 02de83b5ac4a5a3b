/*
 * Static helpers that check phone-number and password formats and move text into and out of a
 * marker-based form. Spaces, runs of newlines, angle brackets and single quotes are swapped for
 * fixed token words, and replaceAllSTR___SPLITET, replaceAll_O_To_Sapce and
 * restoreAll_AN_GLE_BR_ACKET swap them back. replaceAll_N_To_M trims trailing spaces, turns each
 * newline run into one token and then escapes brackets and quotes, so its output is what
 * replaceAllSTR___SPLITET undoes.
 */
package com.lorvovia.comfirm.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Auto_StringUtil {
	/**
	 * 判断手机格式是否正确
	 */
	public static boolean isMobileNO(String mobiles) {

		// The whole string must be 11 digits: a 1, then a digit from 3 to 8, then nine more
		// digits. For example, 13812345678 matches and 12812345678 does not.
		Pattern p = Pattern.compile("^(1[3-8][0-9])\\d{8}$");

		Matcher m = p.matcher(mobiles);

		return m.matches();

	}

	/**
	 * 验证密码：6-16位，仅限字母、数字及字符 @!#$%^&*.~_-+=
	 */
	public static boolean isPassword(String text) {
		// The 6 to 16 length counts only characters from this class, so any space or other symbol
		// makes matches() fail; "abc 123" is rejected.
		String regex = "^[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~\\_\\-\\+\\=]{6,16}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(text);
		return m.matches();
	}

	/**
	 * 将返回的数据中的分隔符还原为换行
	 * 
	 * @param str
	 * @return
	 */
	public static String replaceAllSTR___SPLITET(String str) {
		// Only one marker kind is restored. If the first token is present, the second is not
		// checked, but brackets and quotes are restored in every case.
		if (str.contains("___UYT___IUU___"))
			str = str.replaceAll("___UYT___IUU___{1,}?", "\n");// 将分隔符变换成换行
		else if (str.contains("STR__N__TO__M"))
			str = str.replaceAll("STR__N__TO__M{1,}?", "\n");// 换行情况一

		str = restoreAll_AN_GLE_BR_ACKET(str);
		return str;

	}

	public static String replaceAllSpace_To_O(String str) {

		// Only the plain space character is replaced; tabs and other whitespace stay as they are.
		str = str.replaceAll(" ", "STR__SPACE__TO__O");

		return str;

	}

	public static String replaceAll_AN_GLE_BR_ACKET(String str) {
		// restoreAll_AN_GLE_BR_ACKET maps these same three tokens back to their characters.
		str = str.replaceAll("\\<", "AN_GLE_BR_ACKET_LEFT");
		str = str.replaceAll("\\>", "AN_GLE_BR_ACKET_RIGHT");
		str = str.replaceAll("'", "SIN_GLE_QU_OTES_MARK");
		return str;
	}

	public static String replaceAll_N_To_M(String str) {
		// Trailing spaces are removed first, so "a\n  " ends with a newline run that still becomes
		// a token.
		str = trim_End(str);

		Pattern p = Pattern.compile("\n{1,}");
		Matcher m = p.matcher(str);

		// Each pass replaces the first remaining newline run with one token and builds a new
		// Matcher, because the old one still refers to the previous string. For example,
		// "a\n\nb\nc" becomes "a___UYT___IUU___b___UYT___IUU___c".
		while (m.find()) {

			String before = str.substring(0, m.start());

			String after = str.substring(m.end(), str.length());

			str = before + "___UYT___IUU___" + after;
			m = p.matcher(str);
		}

		// 对单引号尖括号进行特殊处理
		str = replaceAll_AN_GLE_BR_ACKET(str);

		return str;
	}

	public static String replaceAll_O_To_Sapce(String str) {
		if (str.contains("STR__SPACE__TO__O"))
			str = str.replaceAll("STR__SPACE__TO__O", " ");
		return str;

	}

	// 字符串去尾
	private static String trim_End(String str) {

		// Removes one trailing space per call and recurses, so "ab   " becomes "ab" after three
		// calls. A long run of spaces means equally deep recursion.
		String tail_prr = " ";

		if (str.endsWith(tail_prr)) {
			str = str.substring(0, str.length() - 1);
			str = trim_End(str);
		}

		return str;

	}

	// 特殊符号处理
	public static String restoreAll_AN_GLE_BR_ACKET(String str) {

		// This is the inverse of replaceAll_AN_GLE_BR_ACKET. Text that already held one of these
		// token words literally is also turned into the symbol.
		str = str.replaceAll("AN_GLE_BR_ACKET_RIGHT", ">");
		str = str.replaceAll("AN_GLE_BR_ACKET_LEFT", "<");
		str = str.replaceAll("SIN_GLE_QU_OTES_MARK", "'");
		return str;

	}

}
