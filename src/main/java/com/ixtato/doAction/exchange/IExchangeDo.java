/*
 * Callback handed a redeem-code reply; errno and msg describe the outcome, and the ExchangeCode
 * carries the rest.
 */
package com.ixtato.doAction.exchange;

import com.ixtato.pojo.exchange.ExchangeCode;

/**
 * Redeem-code result: error number, message text and the code with its rewards.
 */
public interface IExchangeDo {

	void doExchange(int errno, String msg, ExchangeCode code);
}
