/*
 * Close button listener of the update dialog.
 */
package com.jallatro.dinopets;

import android.app.Dialog;
import android.view.View;

/**
 * The update dialog's Close: the game goes on with the installed version.
 */
class UpdateCloseClickListener implements View.OnClickListener {
	private final Dialog dialog;

	UpdateCloseClickListener(DinoPetsActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only dismisses; no download is started.
		dialog.dismiss();
	}
}
