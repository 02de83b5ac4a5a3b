/*
 * Callback receiving a submitted score's resulting place as an int.
 */
package com.ixtato.doAction.ranking;

/**
 * The place a submitted score reached.
 */
public interface ISumitGamePointDo {

	void doSumitGamePoint(int place);
}
