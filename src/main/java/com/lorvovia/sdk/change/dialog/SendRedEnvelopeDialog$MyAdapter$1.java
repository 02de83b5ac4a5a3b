package com.lorvovia.sdk.change.dialog;

import android.view.View;

import com.lorvovia.sdk.helper.WindowHelper;

/**
 * Row button handler. It only shows a placeholder tip and uses no row data.
 */
class SendRedEnvelopeDialog$MyAdapter$1 implements android.view.View.OnClickListener{
	
	final SendRedEnvelopeDialog$MyAdapter adapter;

	SendRedEnvelopeDialog$MyAdapter$1(final SendRedEnvelopeDialog$MyAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View arg0) {
		WindowHelper.showTips(adapter.mContext, "等待充值界面");
	}

}
