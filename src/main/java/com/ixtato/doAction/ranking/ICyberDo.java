/*
 * Callback receiving the CyberGame object decoded from the server's reply.
 */
package com.ixtato.doAction.ranking;

import com.ixtato.pojo.CyberGame;

/**
 * The cyber game the server offers.
 */
public interface ICyberDo {

	void doCyber(CyberGame cyberGame);
}
