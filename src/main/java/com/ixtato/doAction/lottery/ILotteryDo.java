/*
 * Callback receiving a lottery draw's result as a single gift number.
 */
package com.ixtato.doAction.lottery;

/**
 * The gift a lottery draw gave.
 */
public interface ILotteryDo {

	void doLottery(int gift);
}
