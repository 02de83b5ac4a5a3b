package com.lorvovia.sdk.change.dialog;

import android.content.Intent;

import com.lorvovia.sdk.change.external.Auto_SdkCBManager;
import com.lorvovia.sdk.change.external.RedEnvCBBean;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.interfaces.IHttpClientPost;

/**
 * Response handler for the send request. It reaches the form dialog through the click handler.
 */
class SendRedEnvelopeDialog$2$1 implements IHttpClientPost {
	
	final SendRedEnvelopeDialog$2 parent; 
	
	SendRedEnvelopeDialog$2$1(SendRedEnvelopeDialog$2 parent){
		this.parent = parent;
	}

	/**
	 * On failure the form stays open with its inputs, so the user can send again.
	 */
	@Override
	public void hcpoError(String error) {
		if (parent.dialog.mProgressDialog.isShowing()) {
			parent.dialog.mProgressDialog.dismiss();
		}
		WindowHelper.showTips(parent.dialog.mContext, "发布红包失败");
	}
	
	/**
	 * On success the form closes and the host is told through the callback. A REDENV_SEND
	 * broadcast then carries the whole redEnv, including its index key.
	 */
	@Override
	public void hcpoOk(String ok) {
		parent.dialog.dismiss();//关闭本窗口
		/**
		 * 构建RedEnvCBBean对象，通过Auto_SdkCBManager的callback回调发送函数
		 */
		RedEnvCBBean bean = new RedEnvCBBean();
		bean.setName(parent.dialog.redEnv.getmContent());
		bean.setIcon(parent.dialog.redEnv.getmIcon());
		// Key and total are handed to the host as strings.
		bean.setKey(""+parent.dialog.redEnv.getkey());
		bean.setFssl(""+parent.dialog.redEnv.getmTotal());
		Auto_SdkCBManager.GetInstance().getCallback()
		.sendRedEnvelopeCallBack(bean);	
		
		if (parent.dialog.mProgressDialog.isShowing()) {
			parent.dialog.mProgressDialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setAction("REDENV_SEND");
		intent.putExtra("redenvelope_serializable", parent.dialog.redEnv);
		parent.dialog.mContext.sendBroadcast(intent);	

	}

}
