/*
 * Lets the user compose a red envelope by choosing a content type, a total and a count from three
 * spinners, plus an optional theme, and then posts it to the GameClient URL. The content choices
 * come from the Auto_SdkCBManager callback and fill both the content spinner and the list of
 * available items; the totals and counts come from string-array resources. Spinner listeners write
 * each choice into the shared RedEnvelopeBean redEnv, which the send listener reads to build the
 * request. On success the dialog closes, the callback receives the sent envelope and a local
 * REDENV_SEND broadcast carries redEnv; on failure a tip is shown and the dialog stays open.
 */
package com.lorvovia.sdk.change.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvovia.sdk.change.ativity.CommonAdapter;
import com.lorvovia.sdk.change.ativity.CommonViewHolder;
import com.lorvovia.sdk.change.bean.RedEnvelopeBean;
import com.lorvovia.sdk.change.external.Auto_SdkCBManager;
import com.lorvovia.sdk.change.external.RedEnvCBBean;
import com.lorvovia.comfirm.dialog.Auto_c_my_dialog;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.ixtato.GameClient;

import java.util.HashMap;
import java.util.List;

public class SendRedEnvelopeDialog extends Dialog{

	private ImageView iv_Close;
	private TextView btn_sendRedEnv;
	EditText et_theme;
	private Spinner redenv_content_spinner,redenv_total_spinner,redenv_num_spinner;
	private ArrayAdapter contentadapter;
	ArrayAdapter totaladapter,numadapter;
	private TextView total_iv,num_iv;
	private ImageView content_iv;
	private ListView redEnvAblelist;
	private MyAdapter mAdapter;
	private View dialogView;
	Context mContext;
	/**
	 * Holds RedEnvCBBean items. A content spinner position is used directly as an index into this
	 * list.
	 */
	List redEnvBeans = null;
	RedEnvelopeBean redEnv;
	Dialog mProgressDialog = null;

	public SendRedEnvelopeDialog(Context context,int theme) {
		super(context,theme);
		this.mContext = context;
		this.redEnv = new RedEnvelopeBean();
		getWindow().setGravity(Gravity.CENTER);
		// The layout is set in the constructor so its views already exist when onCreate calls
		// initLayout.
		setContentView(ResourceUtils.getResId(
				mContext, "layout", "auto_sendredenvelope"));
	}
	/**
	 * Depends on initLayout having already assigned the spinner and list fields.
	 */
	private void initDatas(){
		// Created before the empty check below, so the send button can still show it when no
		// content is available.
		mProgressDialog = Auto_c_my_dialog.getWeakSpinnerDialog(mContext);
		redEnvBeans = Auto_SdkCBManager.GetInstance().getCallback()
		.GetRedEnvContentCallBack();
		// With no content choices the method stops here. The spinners and the list then have no
		// adapters, and redEnv has no content, total or count set.
		if(redEnvBeans == null || redEnvBeans.isEmpty()) return;
		String [] re = new String[redEnvBeans.size()];
		for (int i = 0; i < redEnvBeans.size(); i++) {
			re[i] = ((RedEnvCBBean)redEnvBeans.get(i)).getName();
		}
		// The first entry is the initial content; the key and icon are set only by
		// ContentSelectedListener.
		this.redEnv.setmContent(re[0]);
		this.redEnv.setIndex_key("0");
		contentadapter = new ArrayAdapter(
				mContext, ResourceUtils.getResId(
						mContext, "layout", "simple_spinner_item"), re);
		contentadapter
				.setDropDownViewResource(ResourceUtils.getResId(
						mContext, "layout", "simple_spinner_dropdown_item"));
		
		redenv_content_spinner.setAdapter(contentadapter);
		
		redenv_content_spinner.setOnItemSelectedListener(new ContentSelectedListener(this));
		redenv_content_spinner.setVisibility(View.VISIBLE);

		String [] re_total = mContext.getResources().getStringArray(
				ResourceUtils.getResId(mContext, "array", "redenv_total"));
		// The array holds numbers as text, and Long.valueOf throws if an entry is not numeric. For
		// example, the entry "100" gives a total of 100.
		this.redEnv.setmTotal(Long.valueOf(re_total[0]));
		redenv_total_spinner.setVisibility(View.INVISIBLE);
		totaladapter = new ArrayAdapter(mContext, ResourceUtils.getResId(
				mContext, "layout", "simple_spinner_item"),re_total);
		totaladapter.setDropDownViewResource(ResourceUtils.getResId(
				mContext, "layout", "simple_spinner_dropdown_item"));
		redenv_total_spinner.setAdapter(totaladapter);
		
		redenv_total_spinner.setOnItemSelectedListener(new TotalSelectedListener(this));
		redenv_total_spinner.setVisibility(View.VISIBLE);
		
		String [] re_num = mContext.getResources().getStringArray(
				ResourceUtils.getResId(mContext, "array", "redenv_num"));
		// The first count entry becomes the starting count, parsed the same way as the total.
		this.redEnv.setmNums(Integer.valueOf(re_num[0]));
		redenv_num_spinner.setVisibility(View.INVISIBLE);
		numadapter = new ArrayAdapter(mContext, ResourceUtils.getResId(
				mContext, "layout", "simple_spinner_item"),re_num);
		numadapter.setDropDownViewResource(ResourceUtils.getResId(
				mContext, "layout", "simple_spinner_dropdown_item"));
		redenv_num_spinner.setAdapter(numadapter);
		
		redenv_num_spinner.setOnItemSelectedListener(new CountSelectedListener(this));
		redenv_num_spinner.setVisibility(View.VISIBLE);
		
		// The list that backs the content spinner also feeds the available-content list, one row
		// per item.
		mAdapter = new MyAdapter( 
				this,getContext(), redEnvBeans,
				ResourceUtils.getResId(mContext, "layout", "redenvablecontentlist"));
		
		redEnvAblelist.setAdapter(mAdapter);
		
	}
	
	private void initLayout(){
		iv_Close = (ImageView) findViewById(ResourceUtils.getResId(
				mContext, "id", "id_close_sendenv"));
		
		btn_sendRedEnv = (TextView) findViewById(ResourceUtils.getResId(
				mContext, "id", "id_redenv_send"));
		
		et_theme = (EditText) findViewById(ResourceUtils.getResId(
				mContext, "id", "id_redenv_theme_edit"));
		
		redenv_content_spinner = (Spinner) findViewById(ResourceUtils.getResId(
				mContext, "id", "id_redenv_content_spinner"));
		redenv_total_spinner = (Spinner) findViewById(ResourceUtils.getResId(
				mContext, "id", "id_redenv_total_spinner"));
		redenv_num_spinner = (Spinner) findViewById(ResourceUtils.getResId(
				mContext, "id", "id_redenv_num_spinner"));

		content_iv = (ImageView) findViewById(ResourceUtils.getResId(
				mContext, "id", "id_red_envelope_content_select"));
		total_iv = (TextView) findViewById(ResourceUtils.getResId(
				mContext, "id", "id_red_envelope_total_select"));
		num_iv = (TextView) findViewById(ResourceUtils.getResId(
				mContext, "id", "id_red_envelope_num"));
		
		redEnvAblelist = (ListView) findViewById(ResourceUtils.getResId(
				mContext, "id", "id_redenv_able_content_list"));
	}
	private void initLayoutListener(){
		
		iv_Close.setOnClickListener(new CloseClickListener(this));
		
		btn_sendRedEnv.setOnClickListener(new SendClickListener(this));//发送请求
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: views first, then the data that fills them, then the click listeners.
		// super.onCreate runs last.
		initLayout();
		initDatas();
		initLayoutListener();
		super.onCreate(savedInstanceState);
	}
	
	static class CloseClickListener implements android.view.View.OnClickListener{

		final SendRedEnvelopeDialog dialog;

		CloseClickListener(final SendRedEnvelopeDialog dialog) {
			this.dialog = dialog ;
		}
	
		@Override
		public void onClick(View v) {
			dialog.dismiss();		
		}

	}

	static class SendClickListener implements android.view.View.OnClickListener{

		final SendRedEnvelopeDialog dialog;
	
		SendClickListener(final SendRedEnvelopeDialog dialog) {
			this.dialog = dialog ;
		}
	
		@Override
		public void onClick(View v) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			// Rejects sends where the count exceeds the total. Count 10 with total 5 gives 5 > 0,
			// so only a tip is shown and no request is made; count 5 with total 5 gives 0 and
			// passes.
			if(dialog.redEnv.getmNums() - dialog.redEnv.getmTotal()>0){
				WindowHelper.showTips(dialog.mContext,"红包个数不能大于总数量！");
			}else{
				dialog.mProgressDialog.show();
				// A theme that is blank after trimming is replaced by a default description.
				if(dialog.et_theme.getText().toString().trim().equals(""))
				{
					dialog.redEnv.setmDesCripetion("小奥红包，祝你游戏开心！");
				}
				else{
					dialog.redEnv.setmDesCripetion(dialog.et_theme.getText().toString().trim());
				}
				params.put("mid", "136");
				params.put("red_name", dialog.redEnv.getmContent());
				params.put("description", dialog.redEnv.getmDesCripetion());
				params.put("userSum", dialog.redEnv.getmNums());
				params.put("parketSum", dialog.redEnv.getmTotal());
				params.put("userId", UserHelper.getWemeAccount(dialog.mContext));
				params.put("type", dialog.redEnv.getkey());
				params.put("icon", dialog.redEnv.getmIcon());
				params.put("gameId", GameClient.getInstance().getGAME_ID());
				params.put("placeid", "101");
				// A new uuid for each send is both sent as index_key and stored in redEnv, so the
				// broadcast on success carries the same key the server received.
				String index = PhoneHelper.uuidCreate();
				params.put("index_key",index );
				dialog.redEnv.setIndex_key(index);//存储索引值
				// The result arrives in SendResponseHandler, which dismisses the progress dialog
				// shown above in both outcomes.
				HttpClientEx.myhcPost(GameClient.getInstance()
						.getURL(), params, new SendResponseHandler(this));			
			}	
		}

	static class SendResponseHandler implements IHttpClientPost {
	
		final SendClickListener parent; 
	
		SendResponseHandler(SendClickListener parent){
			this.parent = parent;
		}

		@Override
		public void hcpoError(String error) {
			// Only the progress dialog closes on error; the compose dialog and its choices stay
			// for another try.
			if (parent.dialog.mProgressDialog.isShowing()) {
				parent.dialog.mProgressDialog.dismiss();
			}
			WindowHelper.showTips(parent.dialog.mContext, "发布红包失败");
		}
	
		@Override
		public void hcpoOk(String ok) {
			parent.dialog.dismiss();//关闭本窗口
			/**
			 * 构建RedEnvCBBean对象，通过Auto_SdkCBManager的callback回调发送函数
			 */
			RedEnvCBBean bean = new RedEnvCBBean();
			bean.setName(parent.dialog.redEnv.getmContent());
			bean.setIcon(parent.dialog.redEnv.getmIcon());
			bean.setKey(""+parent.dialog.redEnv.getkey());
			// The key and total are passed as strings; for example, a total of 100 becomes "100".
			bean.setFssl(""+parent.dialog.redEnv.getmTotal());
			Auto_SdkCBManager.GetInstance().getCallback()
			.sendRedEnvelopeCallBack(bean);	
		
			if (parent.dialog.mProgressDialog.isShowing()) {
				parent.dialog.mProgressDialog.dismiss();
			}
			Intent intent = new Intent();
			intent.setAction("REDENV_SEND");
			// redEnv, including the index_key set before the request, goes into the intent as a
			// Serializable extra for local receivers of REDENV_SEND.
			intent.putExtra("redenvelope_serializable", parent.dialog.redEnv);
			LocalBroadcastManager.getInstance(parent.dialog.mContext).sendBroadcast(intent);

		}

	}
	}

	static class ContentSelectedListener implements AdapterView.OnItemSelectedListener{

		final SendRedEnvelopeDialog dialog;
	
		ContentSelectedListener(final SendRedEnvelopeDialog dialog){	
			this.dialog = dialog;
		}

		/**
		 * The selected position maps to the same index in redEnvBeans, because the content adapter
		 * was built from that list in the same order. Name, key and icon are all copied from that
		 * item.
		 */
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

	static class TotalSelectedListener implements AdapterView.OnItemSelectedListener{

		final SendRedEnvelopeDialog dialog;
	
		TotalSelectedListener(final SendRedEnvelopeDialog dialog){
			this.dialog = dialog;
		}
	
		/**
		 * Reads the chosen string back from totaladapter and parses it as a long into redEnv.
		 */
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

	static class CountSelectedListener implements AdapterView.OnItemSelectedListener{

		final SendRedEnvelopeDialog dialog;
	
		CountSelectedListener(final SendRedEnvelopeDialog dialog){
			this.dialog = dialog;
		}

		/**
		 * Parses the chosen count as an integer into redEnv, where the send listener compares it
		 * with the total.
		 */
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

	public static class MyAdapter extends CommonAdapter<RedEnvCBBean>{

		final SendRedEnvelopeDialog dialog;
	
		public MyAdapter(SendRedEnvelopeDialog dialog, Context context,
				List<RedEnvCBBean> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
			this.dialog = dialog;
		}

		/**
		 * Binds one row: the item name, its available count, and an icon found by drawable name.
		 */
		@Override
		public void convert(CommonViewHolder holder, RedEnvCBBean item,
				final int position) {
			holder.setText(ResourceUtils.getResId(mContext, "id", "textView1"), item
					.getName());
			holder.setText(ResourceUtils.getResId(mContext, "id", "textView3"), item
					.getAblenum());
			//根据资源文件名获取资源ID
			ApplicationInfo mAppInfo = dialog.mContext.getApplicationInfo();
	        // getIdentifier returns 0 when the package has no drawable with that name.
	        int resID = dialog.mContext.getResources().getIdentifier(item.getIcon(), "drawable", mAppInfo.packageName);
			holder.setImageResource(ResourceUtils.getResId(mContext, "id", "imageView1"), resID);

			// A new listener is attached on every bind, replacing the earlier one when a row view
			// is reused.
			holder.getView(
					ResourceUtils.getResId(mContext, "id", "button1")).setOnClickListener(new RowButtonClickListener(this));

		}

	static class RowButtonClickListener implements android.view.View.OnClickListener{
	
		final MyAdapter adapter;

		RowButtonClickListener(final MyAdapter adapter){
			this.adapter = adapter;
		}
	
		/**
		 * Only shows a tip; nothing is done for the row that was tapped.
		 */
		@Override
		public void onClick(View arg0) {
			WindowHelper.showTips(adapter.mContext, "等待充值界面");
		}

	}
	}
}
