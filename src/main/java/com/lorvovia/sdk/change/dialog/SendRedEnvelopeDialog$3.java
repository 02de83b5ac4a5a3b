package com.lorvovia.sdk.change.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.lorvovia.sdk.change.external.RedEnvCBBean;

/**
 * Content spinner. It copies the chosen entry's name, key and icon into redEnv. The position
 * indexes redEnvBeans directly, which holds because the spinner items were built from that list in
 * the same order.
 */
class SendRedEnvelopeDialog$3 implements AdapterView.OnItemSelectedListener{

	final SendRedEnvelopeDialog dialog;
	
	SendRedEnvelopeDialog$3(final SendRedEnvelopeDialog dialog){	
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(AdapterView arg0, View arg1,
			int arg2, long arg3) {
		//设置内容
		dialog.redEnv.setmContent(((RedEnvCBBean)dialog.redEnvBeans.get(arg2)).getName());
		dialog.redEnv.setkey(((RedEnvCBBean)dialog.redEnvBeans.get(arg2)).getKey());
		dialog.redEnv.setmIcon(((RedEnvCBBean)dialog.redEnvBeans.get(arg2)).getIcon());
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
		
	}

}
