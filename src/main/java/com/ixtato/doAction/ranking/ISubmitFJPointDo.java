/*
 * Callback used for one special case of a score submission reply.
 */
package com.ixtato.doAction.ranking;

/**
 * The text that follows a place of -4 in a score submission reply.
 */
public interface ISubmitFJPointDo {

	void doFJPoint(String msg);
}
