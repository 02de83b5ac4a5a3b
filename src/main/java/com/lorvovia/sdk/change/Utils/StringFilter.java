/*
 * Keeps an in-memory list of filter keywords, loaded from the local database, in a lazily created
 * singleton. init clears the list and refills it, so calling it again replaces the list instead of
 * adding duplicates.
 */
package com.lorvovia.sdk.change.Utils;

import android.content.Context;
import android.database.Cursor;

import com.lorvovia.sdk.db.helper.WemeDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 敏感词过滤: the words kept in the chat_information_filter table, loaded after login.
 */
public class StringFilter {

	private static StringFilter instance = null;

	private final List<String> keywords = new ArrayList<String>();

	private StringFilter() {
	}

	public static synchronized StringFilter getInstance() {
		if (instance == null) {
			instance = new StringFilter();
		}
		return instance;
	}

	/** (Re)loads the words from the local database. */
	public synchronized void init(Context context) {
		keywords.clear();
		// The query itself leaves out null and empty keywords.
		Cursor cursor = WemeDbHelper.db_select(context,
				"select keyword from chat_information_filter where keyword is not null and keyword <> ''");
		try {
			while (cursor.moveToNext()) {
				keywords.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
	}
}
