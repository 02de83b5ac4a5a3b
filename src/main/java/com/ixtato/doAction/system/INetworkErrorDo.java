/*
 * Callback told of failed requests, keyed by the same ids that MessageNum uses.
 */
package com.ixtato.doAction.system;

/**
 * A request failed; the code is the failed request's message id.
 */
public interface INetworkErrorDo {

	void doNetworkError(int errorCode);
}
