package com.lorvovia.sdk.change.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Total spinner. It parses the chosen string into redEnv's total, so every entry must be numeric.
 */
class SendRedEnvelopeDialog$4 implements AdapterView.OnItemSelectedListener{

	final SendRedEnvelopeDialog dialog;
	
	SendRedEnvelopeDialog$4(final SendRedEnvelopeDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onItemSelected(AdapterView arg0, View arg1,
			int arg2, long arg3) {
		//设置总数
		dialog.redEnv.setmTotal(Long.valueOf((String) dialog.totaladapter.getItem(arg2)));
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
		
	}

}
