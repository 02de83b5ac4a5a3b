package com.lorvovia.sdk.change.dialog;

import android.view.View;

/**
 * Close-icon handler. It dismisses the dialog without notifying the listener.
 */
class Lobby_ExpandDialog$1 implements android.view.View.OnClickListener{
	
	final Lobby_ExpandDialog dialog;

	Lobby_ExpandDialog$1(final Lobby_ExpandDialog dialog) {
		this.dialog = dialog ;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();		
	}
	
}
