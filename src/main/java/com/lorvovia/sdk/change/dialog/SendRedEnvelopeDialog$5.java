package com.lorvovia.sdk.change.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Count spinner. It parses the chosen string as an int into redEnv's count, which is checked
 * against the total on send.
 */
class SendRedEnvelopeDialog$5 implements AdapterView.OnItemSelectedListener{

	final SendRedEnvelopeDialog dialog;
	
	SendRedEnvelopeDialog$5(final SendRedEnvelopeDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(AdapterView arg0, View arg1,
			int arg2, long arg3) {
		//设置个数
		dialog.redEnv.setmNums(Integer.valueOf((String) dialog.numadapter.getItem(arg2)));
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
		
	}


}
