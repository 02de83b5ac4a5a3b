/*
 * Shows a spinner dialog while an HTTP POST is running and dismisses it when the request reports
 * success or failure. The constructor builds and shows the dialog only when isShowDialog is true
 * and a context is given, and hides the soft keyboard first when that context is an Activity. The
 * dialog stays on screen until onSuccess or onFailure is called.
 */
package com.lorvovia.comfirm.http.callback;

import android.app.Activity;
import android.content.Context;

import com.lorvovia.comfirm.dialog.Auto_c_my_dialog;
import com.lorvovia.comfirm.http.bean.Auto_BeanHttpError;
import com.lorvovia.comfirm.utils.Auto_PhoneHelper;

/**
 * 简单的常规进度对话框
 */
public class Auto_HttpPostSimpleCallback implements Auto_HttpPostCallback {

    private boolean isShowDialog;
    private Auto_c_my_dialog dialog;

    public Auto_HttpPostSimpleCallback(Context context, boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
        if (isShowDialog && context != null) {
            dialog = Auto_c_my_dialog.getWeakSpinnerDialog(context);


            if (dialog != null && context != null && context instanceof Activity) {
                Auto_PhoneHelper.inputMethodHide((Activity) context);
            }

            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (isShowDialog && dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onFailure(Auto_BeanHttpError beanHttpError) {
        if (isShowDialog && dialog != null) {
            dialog.dismiss();
        }
    }
}
