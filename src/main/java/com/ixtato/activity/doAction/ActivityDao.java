/*
 * Receives the whole list of activities at once, as ActivityMsgAction passes it on.
 */
package com.ixtato.activity.doAction;

import java.util.List;

/**
 * 活动数据接口
 */
public interface ActivityDao {

	public void doAllActivitys(List activitys);

}
