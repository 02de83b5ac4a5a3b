/*
 * Callback interface whose implementer receives a raw List through doGameActities.
 */
package com.ixtato.doAction.activity;

import java.util.List;

public interface GameActivityHolidayDo {
	
	void doGameActities(List list);
	
	

}
