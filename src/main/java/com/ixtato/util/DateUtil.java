/*
 * Turns a time in milliseconds into a Date.
 */
package com.ixtato.util;

import java.util.Date;

public class DateUtil {

	/** The date of a time in milliseconds. */
	public static Date longTDate(long time) {
		return new Date(time);
	}
}
