package com.lorvovia.sdk.change.dialog;

/**
 * Receives the dialog's button choices, always after the dialog is dismissed.
 */
public interface Lobby_ExpandDialog$onDialogBtnClick
{
	public void onSendHornPropaganda();
	public void onSendRedEnvelope();
}
