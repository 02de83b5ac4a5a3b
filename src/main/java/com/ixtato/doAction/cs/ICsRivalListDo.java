/*
 * Callback interface that delivers a rank, a CsPlayInfo, two raw lists and four strings in one
 * doRivalList call.
 */
package com.ixtato.doAction.cs;

import com.ixtato.pojo.cs.CsPlayInfo;

import java.util.List;

public interface ICsRivalListDo {

	void doRivalList(int myRank,CsPlayInfo myCSPlayInfo,List csRivallist,List t2WinPeopleList,String t2WinPeiodTm,String t2WinTitle,String t2WinAward,String t2WinSoulCount);
}
