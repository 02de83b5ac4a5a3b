package dinosaur;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.jallatro.dinopets.R;

/**
 * Privacy policy dialog, opened from the about dialog's link; the back key closes it.
 */
public class UserPrivacyInfoView extends Dialog {

	public UserPrivacyInfoView(Activity context) {
		super(context, R.style.FullScreenDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_privacy_dialog);
	}
}
