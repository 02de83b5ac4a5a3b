/*
 * Holds GameActivity records in memory and saves them to the "px_activity" preferences file as
 * flat keys. There is a "size" count plus one key per field with the index appended, such as
 * "title0" and "title1". reloadActivity replaces the list and writes the keys. getGameActivity
 * rebuilds the list from those keys when it is empty, then returns the first entry whose type
 * matches, or null.
 */
package com.ixtato.db;

import com.ixtato.pojo.activity.GameActivity;
import com.ixtato.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityDB extends AbstractShare
{

	/**
	 * Built eagerly when the class loads. If GameClient has no Context by then, the store is
	 * disabled for good.
	 */
	private static ActivityDB db = new ActivityDB();
	public List activityList = new ArrayList();
	
	public ActivityDB()
	{
		super("px_activity");
	}

	public static ActivityDB getInstance()
	{
		return db;
	}

	private void init()
	{
		// With size 2, records are read from keys ending in 0 and 1. Missing start or end dates
		// default to the current time.
		int size = getIntValue("size");
		for (int i = 0; i < size; i++)
		{
			GameActivity ga = new GameActivity();
			ga.setId(getIntValue("id" + i));
			ga.setType(getIntValue("type" + i));
			ga.setCount(getIntValue("count" + i));
			ga.setIsOPen(getIntValue("isOPen" + i));
			ga.setStartDate(DateUtil.longTDate(getLongValue("startDate" + i,
					System.currentTimeMillis())));
			ga.setEndDate(DateUtil.longTDate(getLongValue("endDate" + i,
					System.currentTimeMillis())));
			ga.setTitle(getStringValue("title" + i, ""));
			ga.setContent(getStringValue("content" + i, ""));
			ga.setReceive(getBooleanValue("isReceive" + i, false));
			ga.setG1(getStringValue("g1" + i, ""));
			ga.setG2(getStringValue("g2" + i, ""));
			ga.setG3(getStringValue("g3" + i, ""));
			ga.setG4(getStringValue("g4" + i, ""));
			ga.setG5(getStringValue("g5" + i, ""));
			ga.setIconUrl(getStringValue("iconUrl" + i, ""));
			ga.setExtendedField(getStringValue("extendedField" + i, ""));
			System.out.println(ga.toString());
			activityList.add(ga);

		}
	}

	public GameActivity getGameActivity(int type)
	{
		if (activityList.isEmpty())
		{
			init();
		}

		for (int i = 0; i < activityList.size(); i++)
		{
			GameActivity g = (GameActivity) activityList.get(i);
			if (g.getType() == type)
			{
				return g;
			}

		}
		return null;
	}

	public void reloadActivity(List list)
	{
		// Any exception is swallowed, so a failure partway through leaves the keys already written
		// in place.
		try
		{
			if (list == null)
			{
				// A null list only writes size 0 and leaves the in-memory list as it was.
				putValue("size", 0);
			}
			else
			{
				activityList.clear();
				activityList.addAll(list);
				putValue("size", list.size());
				for (int i = 0; i < list.size(); i++)
				{
					GameActivity ga = (GameActivity) list.get(i);
					putValue("id" + i, ga.getId());
					putValue("type" + i, ga.getType());
					putValue("startDate" + i, ga.getStartDate().getTime());
					putValue("endDate" + i, ga.getEndDate().getTime());
					putValue("isOPen" + i, ga.getIsOPen());
					putValue("title" + i, ga.getTitle());
					putValue("content" + i, ga.getContent());
					putValue("count" + i, ga.getCount());
					putValue("isReceive" + i, ga.isReceive());
					putValue("g1" + i, ga.getG1());
					putValue("g2" + i, ga.getG2());
					putValue("g3" + i, ga.getG3());
					putValue("g4" + i, ga.getG4());
					putValue("g5" + i, ga.getG5());
					putValue("iconUrl" + i, ga.getIconUrl());
					putValue("extendedField" + i, ga.getExtendedField());

				}
			}
		}
		catch (Exception e)
		{

		}
	}
}
