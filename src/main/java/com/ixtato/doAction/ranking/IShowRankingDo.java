/*
 * Callback receiving the caller's own place as text, plus the ranking entries.
 */
package com.ixtato.doAction.ranking;

import java.util.List;

/**
 * The caller's place text and the ranking entries (UserGamePoint).
 */
public interface IShowRankingDo {

	void doShowRanking(String myPlace, List rankingList);
}
