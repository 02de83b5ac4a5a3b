package com.lorvovia.sdk.change.dialog;

import android.view.View;

/**
 * Close icon. It dismisses the form without sending anything.
 */
class SendRedEnvelopeDialog$1 implements android.view.View.OnClickListener{

	final SendRedEnvelopeDialog dialog;

	SendRedEnvelopeDialog$1(final SendRedEnvelopeDialog dialog) {
		this.dialog = dialog ;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();		
	}

}
