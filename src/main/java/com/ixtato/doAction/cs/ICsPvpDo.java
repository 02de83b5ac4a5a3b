/*
 * Callback receiving the PVP reply's state and the resulting ranking place.
 */
package com.ixtato.doAction.cs;

/**
 * PVP submission result: the reply state and the player's place afterwards.
 */
public interface ICsPvpDo {

	void doCsPvp(int state, int place);
}
