/*
 * Acts as a base IAsyncCallback that can show a spinner dialog while a request runs: the
 * constructor hides the soft keyboard and shows the dialog, and onSuccess or onFailure dismisses
 * it. The static helpers send a synthetic failure to a callback as a one-element array holding an
 * error bean, id -1 for a failed request and -2 for bad parameters.
 */
package com.lorvovia.sdk.helper;

import android.app.Activity;
import android.content.Context;

import com.lorvovia.comfirm.http.bean.Auto_BeanHttpError;
import com.lorvovia.comfirm.dialog.Auto_c_my_dialog;
import com.lorvovia.sdk.interfaces.IAsyncCallback;

public class HttpSimpleAsyncCallback implements IAsyncCallback {
	private boolean isShowDialog;
	private Auto_c_my_dialog dialog;

	public HttpSimpleAsyncCallback(Context context, boolean isShowDialog) {
		this.isShowDialog = isShowDialog;
		if (isShowDialog && null != context) {
			dialog = Auto_c_my_dialog.getWeakSpinnerDialog(context);
			// The keyboard is hidden only when a dialog was obtained and the context is an
			// Activity, because inputMethodHide needs that Activity's window.
			if (dialog != null && null != context && context instanceof Activity)
				PhoneHelper.inputMethodHide((Activity) context);
			if (dialog != null)
				dialog.show();
		}
	}

	public static void callbackRequestHttpError(IAsyncCallback callback) {
		// A null callback is ignored, so callers need not check before reporting.
		if (null == callback)
			return ;
		Auto_BeanHttpError bean = new Auto_BeanHttpError();
		bean.id = -1;
		bean.description = "请求失败";
		callback.onFailure(new Object[] { bean });
	}

	public static void callbackRequestParamError(IAsyncCallback callback) {
		if (null == callback)
			return ;
		Auto_BeanHttpError bean = new Auto_BeanHttpError();
		bean.id = -2;
		bean.description = "request param error!";
		callback.onFailure(new Object[] { bean });
	}
	
	@Override
	public void onFailure(Object[] params) {
		if (isShowDialog && null != dialog)
			dialog.dismiss();
	}

	@Override
	public void onSuccess(Object[] params) {
		if (isShowDialog && null != dialog)
			dialog.dismiss();
	}

}
