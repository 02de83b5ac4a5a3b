/*
 * Callback handed a battle reward's reply state and its reward string.
 */
package com.ixtato.doAction.cs;

/**
 * Battle reward: the reply state and the reward text.
 */
public interface ICsRewardDo {

	void doCsReward(int state, String reward);
}
