/*
 * Callback receiving the friends' ranks; cast each element to UserRankPoint.
 */
package com.ixtato.doAction.newrank;

import java.util.List;

/**
 * The friends' ranking list: a raw List of UserRankPoint.
 */
public interface IGetFrinedRankListDo {

	void doGetRanking(List rankList);
}
