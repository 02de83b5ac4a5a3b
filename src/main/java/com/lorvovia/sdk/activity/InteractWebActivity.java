/*
 * Shows a dimmed, dialog-like screen with a WebView that loads one of three pages, chosen by the
 * intent's "type" extra, with the "id" extra added as a query parameter. onCreate builds the
 * address through GetEnterWebActUrl and hands it to MyloadUrl, which starts loading and shows a
 * spinner. The WebViewClient's onPageFinished dismisses that spinner and makes the WebView
 * visible. The close view ends the activity.
 */
package com.lorvovia.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvovia.sdk.change.Utils.UrlHelper;
import com.lorvovia.comfirm.dialog.Auto_c_my_dialog;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.utils.ResourceUtils;

public class InteractWebActivity extends Activity{

	Auto_c_my_dialog						mProgressDialog = null;
	WebView 						wv;
	public static final int			ENTER_TOUSU_WEBACT = 0;
	public static final int			ENTER_PUBLIC_WEBACT = 1;
	public static final int			ENTER_NOTICE_WEBACT = 2;

	
	/**
	 * Joins the base from UrlHelper.GetWebViewUrl with a page name and a query. For example, type
	 * 2 with id "7" gives base + "dynamic.jsp?type=1&id=7". That page already carries a query, so
	 * the id is joined with "&" rather than "?". An unknown type returns an empty string.
	 */
	private final String GetEnterWebActUrl(int wv_type, String inid){
		
		String url_baseweb = UrlHelper.GetWebViewUrl();
		String url_return = "";
		
		switch (wv_type) {
		case ENTER_TOUSU_WEBACT:{
			String url_end = "MySuggest.jsp";
			url_return = url_baseweb + url_end;
			// Only the complaint page also passes the current account from UserHelper.
			url_return = url_return + "?id=" + inid + "&userid=" + UserHelper.getWemeAccount(getApplicationContext());
		}
			break;

		case ENTER_PUBLIC_WEBACT:{
			String url_end = "publishTopic.jsp";
			url_return = url_baseweb + url_end;
			url_return = url_return + "?id=" + inid ;
		}
			break;			

		case ENTER_NOTICE_WEBACT:{
			String url_end = "dynamic.jsp?type=1";
			url_return = url_baseweb + url_end;
			url_return = url_return + "&id=" + inid ;
		}
			break;			

		default:
			break;
			
		}
		
		return url_return;
	
	}
	
    /**
     * Does nothing when the WebView was not found. The spinner is kept in mProgressDialog so
     * onPageFinished can dismiss it.
     */
    public void MyloadUrl(String url) {
        if (wv != null) {
        	wv.loadUrl(url);
        	mProgressDialog = Auto_c_my_dialog.getWeakSpinnerDialog(this);
            mProgressDialog.show();
        	wv.reload();
        }
    }	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// 设置窗口特征
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 用来设置对话框的模糊程度，背景是黑色的，
		lp.dimAmount = 0.6f;
		// Dims whatever is behind this window to 60 percent, giving the dialog look.
		lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		getWindow().setAttributes(lp);
		// 利用ask3的布局文件
		setContentView(ResourceUtils.getResId(this.getApplicationContext(), "layout", "ask3"));
		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		
		// A missing "type" extra falls back to the complaint page.
		int type = intent.getIntExtra("type",ENTER_TOUSU_WEBACT);

		findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_close_sdk")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		wv = (WebView)findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "webView1"));
		if (wv != null) {
			
			wv.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {
					if (mProgressDialog != null) {
						if (mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
					}
					// The WebView is made visible here, after the page has loaded.
					wv.setVisibility(View.VISIBLE);
				}

			});
			
			// The address is loaded only after the client is installed, so the first finished page
			// dismisses the spinner.
			String url = GetEnterWebActUrl(type, id);
			MyloadUrl(url);
		}
	
	}
	
	
	@Override
	protected void onDestroy() {
	
		super.onDestroy();
	}	
	
	
}
