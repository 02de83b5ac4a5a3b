/*
 * Callback receiving a ranking's leading entries as UserRankPoint elements.
 */
package com.ixtato.doAction.newrank;

import java.util.List;

/**
 * The top entries of a ranking: a raw List of UserRankPoint.
 */
public interface IGetRankTopDo {

	void doGetRankTop(List rankTop);
}
