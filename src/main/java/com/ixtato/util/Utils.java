/*
 * Writes dates to text and reads them back in the one shared form with second precision.
 */
package com.ixtato.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

	/** The form dates travel in, to the second. */
	private static final String EXACT_DATE = "yyyy-MM-dd HH:mm:ss";

	public static String dateToExactString(Date date) {
		// A new formatter on every call, since SimpleDateFormat keeps state while it works and one
		// shared object could not safely serve two threads at once.
		return new SimpleDateFormat(EXACT_DATE).format(date);
	}

	/** The date a string of dateToExactString's form gives, or null when it has another form. */
	public static Date getExactDate(String date) {
		try {
			// parse reads from the start and ignores trailing text, so "2020-01-02 03:04:05xyz"
			// still gives a date; a null argument throws rather than returning null.
			return new SimpleDateFormat(EXACT_DATE).parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
