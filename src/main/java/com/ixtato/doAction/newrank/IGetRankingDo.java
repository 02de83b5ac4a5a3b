/*
 * Callback receiving a ranking list made of UserRankPoint elements.
 */
package com.ixtato.doAction.newrank;

import java.util.List;

/**
 * A ranking list: a raw List of UserRankPoint.
 */
public interface IGetRankingDo {

	void doGetRanking(List rankList);
}
