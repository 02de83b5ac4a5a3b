/*
 * OK button listener of the update dialog.
 */
package com.jallatro.dinopets;

import android.app.Dialog;
import android.view.View;

/**
 * The update dialog's OK: closes the dialog and starts the download of the new version.
 */
class UpdateConfirmClickListener implements View.OnClickListener {
	private final DinoPetsActivity activity;
	private final Dialog dialog;

	UpdateConfirmClickListener(DinoPetsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The dialog is dismissed first, so it is gone before the download starts.
		activity.updateManager.downloadApk();
	}
}
