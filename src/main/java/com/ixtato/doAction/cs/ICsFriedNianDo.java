/*
 * Callback interface taking an int type and a raw List through doRanking.
 */
package com.ixtato.doAction.cs;

import java.util.List;

public interface ICsFriedNianDo {
	
	public void doRanking(int type,List rankList);
}
