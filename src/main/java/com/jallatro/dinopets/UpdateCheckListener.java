/*
 * Listener that turns a positive update check into a message for the activity's handler.
 */
package com.jallatro.dinopets;

import com.jallatro.dinopets.cmcc.util.update.UpdateManager;

/**
 * Told the update check's result on the checking thread; a newer version is handed to the
 * activity's handler, which shows the update dialog on the UI thread.
 */
class UpdateCheckListener implements UpdateManager.UpdateListener {
	private final DinoPetsActivity activity;

	UpdateCheckListener(DinoPetsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateChecked(boolean hasNewVersion) {
		if (hasNewVersion) {
			// Only a message id is sent; the handler, not this thread, builds the dialog, because
			// views must be touched on the UI thread.
			activity.handler.sendEmptyMessage(UpdateHandler.SHOW_UPDATE_DIALOG);
		}
	}
}
