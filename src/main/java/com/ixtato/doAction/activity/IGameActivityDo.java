/*
 * Callback interface whose implementer receives a raw List through doGameActivity.
 */
package com.ixtato.doAction.activity;

import java.util.List;

public interface IGameActivityDo {
	
	void doGameActivity(List list);
}
