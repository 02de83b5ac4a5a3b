/*
 * Handler that turns the update check's message into the update dialog.
 */
package com.jallatro.dinopets;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the update dialog on the thread the handler was made on (the activity's UI thread).
 */
class UpdateHandler extends Handler {
	static final int SHOW_UPDATE_DIALOG = 1;
	private final DinoPetsActivity activity;

	UpdateHandler(DinoPetsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message id is ignored.
		if (msg.what == SHOW_UPDATE_DIALOG) {
			DinoPetsActivity.showUpdateDialog(activity);
		}
	}
}
