/*
 * Base class for named SharedPreferences stores. The constructor opens a private preferences file
 * through GameClient's Context, and typed put and get methods wrap it. Each put commits at once.
 * If there is no Context at construction, isWork stays false. Puts then do nothing, and gets
 * return 0, false, "" or 0L instead of any supplied default.
 */
package com.ixtato.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtato.GameClient;

public abstract class AbstractShare
{
	private SharedPreferences db;
	private SharedPreferences.Editor editor;
	/**
	 * Set only in the constructor. Every accessor checks it before using db or editor, which stay
	 * null when it is false.
	 */
	public boolean isWork;

	public AbstractShare(String name)
	{
		if (GameClient.getInstance().getContext() != null)
		{
			db = GameClient.getInstance().getContext()
					.getSharedPreferences(name, Context.MODE_PRIVATE);
			editor = db.edit();
			isWork = true;
		}
		else
		{
			isWork = false;
			System.err.println("初始化context异常");
		}
	}

	public void putValue(String key, String value)
	{

		if (isWork)
		{
			editor.putString(key, value);
			editor.commit();
		}

	}

	public void putValue(String key, int value)
	{

		if (isWork)
		{
			editor.putInt(key, value);
			editor.commit();
		}

	}

	public int getIntValue(String key)
	{
		if (!isWork) return 0;
		return db.getInt(key, 0);
	}

	public int getIntValue(String key, int defaultValue)
	{
		if (!isWork) return 0;
		return db.getInt(key, defaultValue);
	}

	public void putValue(String key, boolean value)
	{
		if (isWork)
		{
			editor.putBoolean(key, value);
			editor.commit();
		}

	}

	public boolean getBooleanValue(String key, boolean defaultValue)
	{
		if (!isWork) return false;
		return db.getBoolean(key, defaultValue);
	}

	public String getStringValue(String key, String defaultValue)
	{
		if (!isWork)
		{
			return "";
		}
		return db.getString(key, defaultValue);
	}

	public void putValue(String key, Long value)
	{

		if (isWork)
		{
			editor.putLong(key, value);
			editor.commit();
		}

	}

	public Long getLongValue(String key, Long defaultValue)
	{
		if (!isWork) return 0L;
		return db.getLong(key, defaultValue);
	}
}
