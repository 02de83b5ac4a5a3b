/*
 * Shows a centered dialog that cannot be cancelled, with two action buttons and a close icon, and
 * reports the chosen action to an optional onDialogBtnClick listener. The layout and view ids are
 * looked up by name through ResourceUtils at runtime, so the names compared in onClick must match
 * those used in initLayout. Each action button first dismisses the dialog and then notifies the
 * listener, if one is set; the close icon only dismisses.
 */
package com.lorvovia.sdk.change.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.utils.ResourceUtils;

public class Lobby_ExpandDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button tv_sendRedEnv, tv_sysNotice;
	private ImageView iv_close;

	private Activity mactivity;
	
	private int expandHeight;
	
	private onDialogBtnClick listener;

	public Lobby_ExpandDialog(Activity activity) {
		super(activity, ResourceUtils.getResId(
				activity, "style", "MyDialogStyle"));
		this.mactivity = activity;
		if(PhoneHelper.isLandscape(mactivity)){
			expandHeight = PhoneHelper.screenDpToPx(mactivity, 50);
		}else{
			expandHeight = PhoneHelper.screenDpToPx(mactivity, 100);
		}
	}

	
	/**
	 * Must run after setContentView in onCreate, because findViewById only finds views in the
	 * inflated layout.
	 */
	protected void initLayout(){
		tv_sendRedEnv = (Button) findViewById(ResourceUtils.getResId(
				mactivity, "id", "id_send_red_envelope"));
		tv_sysNotice = (Button) findViewById(ResourceUtils.getResId(
				mactivity, "id", "id_send_sys_notice"));
		iv_close = (ImageView) findViewById(ResourceUtils.getResId(
				mactivity, "id", "id_close_expand"));
		iv_close.setOnClickListener(new CloseClickListener(this));
		tv_sendRedEnv.setOnClickListener(this);
		tv_sysNotice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The id is looked up again by name on every click and compared with the id of the tapped
		// view; taps on any other view do nothing.
		if (v.getId() == ResourceUtils.getResId(
				mactivity, "id", "id_send_red_envelope")) {
			dismiss();
			if(listener != null){
				listener.onSendRedEnvelope();
			}
		} else if (v.getId() == ResourceUtils.getResId(
				mactivity, "id", "id_send_sys_notice")) {
			dismiss();
			if(listener != null){
				listener.onSendHornPropaganda();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(ResourceUtils.getResId(
				mactivity, "layout", "lobby_expanddialog"));
		initLayout();
		// Back presses and taps outside are ignored, so the dialog closes only through the close
		// icon or one of the two buttons.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}
	
	public void setDialogOnClickListener(onDialogBtnClick listener){
		this.listener = listener;
	}

	static class CloseClickListener implements android.view.View.OnClickListener{
	
		final Lobby_ExpandDialog dialog;

		CloseClickListener(final Lobby_ExpandDialog dialog) {
			this.dialog = dialog ;
		}
	
		@Override
		public void onClick(View v) {
			dialog.dismiss();		
		}
	
	}

	/**
	 * The red-envelope button calls onSendRedEnvelope and the notice button calls
	 * onSendHornPropaganda, each after the dialog is dismissed.
	 */
	public interface onDialogBtnClick
	{
		public void onSendHornPropaganda();
		public void onSendRedEnvelope();
	}
}
