/*
 * Shows a full-screen "about" dialog tied to an Activity. onCreate loads a layout found by name,
 * makes the close button dismiss the dialog, and turns an underlined text view into a link that
 * opens UserPrivacyInfoView on the UI thread. It then fills in the installed version name and a
 * customer-service contact line.
 */
package dinosaur;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aoad.common.tools.PubUtils;
import com.jallatro.dinopets.R;

public class UserAboutView extends Dialog {
	Activity aContext;
	
	public UserAboutView(Activity context) {
        // The style is looked up by name at runtime, so a "FullScreenDialog" style resource must
        // exist in the host package.
        super(context, PubUtils.getIdentifier(context, "FullScreenDialog", "style"));
        // Kept as an Activity, not a plain Context, because the privacy link needs runOnUiThread.
        this.aContext = context;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(PubUtils.getIdentifier(this.aContext, "user_about_dialog", "layout"));
		// 关闭按钮
		Button m_button_cannel = (Button) findViewById(PubUtils.getIdentifier(
				aContext, "btn_user_cannel", "id"));
		m_button_cannel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		TextView ysTextView=(TextView)findViewById(PubUtils.getIdentifier(aContext, "btn_ys", "id"));
		// The underline makes the text read as a link.
		ysTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);	
		ysTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				aContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new UserPrivacyInfoView(aContext).show();
					}
				});
			}
		});
		
		TextView t=(TextView)findViewById(R.id.mry_appname) ;
		TextView tv=(TextView)findViewById(R.id.mry_version) ;
		// The version name is read for the activity's own package.
		tv.setText("版本号："+PubUtils.getVersionName(aContext,aContext.getPackageName()));
		TextView qq=(TextView)findViewById(R.id.mry_qq) ;
		qq.setText("客服邮箱：support@mail.example");

	}

}
