/*
 * Builds a dialog whose content is inflated from the given layout and sized as a square, each side
 * being the dimension autoCommonLoadingDialogSize. Window gravity starts at the bottom. The static
 * factory builds one from the waiting-progress layout, asks for center gravity, blocks cancelling
 * on outside touch and clears the dim flag.
 */
package com.lorvovia.comfirm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorvovia.comfirm.utils.Auto_ResourceUtils;

/**
 * 我的dialog
 */

public class Auto_c_my_dialog extends Dialog {

	/**
	 * 获取居中显示、点击外部不关闭的等待弹窗
	 * 
	 * @param context
	 * @return
	 */
	public static Auto_c_my_dialog getWeakSpinnerDialog(final Context context) {
		final Auto_c_my_dialog weakDialog = new Auto_c_my_dialog(
				context,
				Auto_ResourceUtils.getLayoutResId(context, "auto_dialog_waiting_progress_layout"));

		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater
				.inflate(
						Auto_ResourceUtils
								.getLayoutResId(context,
										"auto_dialog_waiting_progress_layout"),
						null);
		weakDialog.set_show_in_middle();
		weakDialog.setCanceledOnTouchOutside(false);

		// Clearing FLAG_DIM_BEHIND leaves the screen behind the spinner undimmed.
		weakDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		return weakDialog;
	}

	public Auto_c_my_dialog(Context context, int resLayout) {
		super(context, Auto_ResourceUtils.getResId(context, "style", "auto_Dialog_alph_Style"));
		Window window = getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();
		// Gravity is BOTTOM unless set_show_in_middle is later called on the instance.
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
		dialogView = LayoutInflater.from(context).inflate(resLayout, null);

		// Width and height both come from autoCommonLoadingDialogSize.
		setContentView(dialogView, new ViewGroup.LayoutParams(context.getResources()
				.getDimensionPixelSize(Auto_ResourceUtils.getDimensResId(context,
						"autoCommonLoadingDialogSize")), context.getResources()
				.getDimensionPixelSize(Auto_ResourceUtils.getDimensResId(context,
						"autoCommonLoadingDialogSize"))));

	}

	public View getDialogView() {
		return dialogView;
	}

	public void set_show_in_middle() {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
	}

	private View dialogView;
}
