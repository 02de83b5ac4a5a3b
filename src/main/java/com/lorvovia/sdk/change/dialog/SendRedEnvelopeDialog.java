package com.lorvovia.sdk.change.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvovia.sdk.change.bean.RedEnvelopeBean;
import com.lorvovia.sdk.change.external.Auto_SdkCBManager;
import com.lorvovia.sdk.change.external.RedEnvCBBean;
import com.lorvovia.comfirm.dialog.Auto_c_my_dialog;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.util.List;

/**
 * Form for sending a red envelope. Spinners pick a content type, a total and a count, and an
 * optional theme text can be entered. All choices are collected in redEnv, which the send handler
 * reads.
 */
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
	private SendRedEnvelopeDialog$MyAdapter mAdapter;
	private View dialogView;
	Context mContext;
	List redEnvBeans = null;
	RedEnvelopeBean redEnv;
	Dialog mProgressDialog = null;

	/**
	 * The layout is set here, so onCreate can find its views before the superclass call.
	 */
	public SendRedEnvelopeDialog(Context context,int theme) {
		super(context,theme);
		this.mContext = context;
		this.redEnv = new RedEnvelopeBean();
		getWindow().setGravity(Gravity.CENTER);
		setContentView(ResourceUtils.getResId(
				mContext, "layout", "auto_sendredenvelope"));
	}
	/**
	 * Content choices come from the host callback. Total and count choices come from string array
	 * resources. Each spinner's first entry is written into redEnv up front, so a send without any
	 * selection still has values.
	 */
	private void initDatas(){
		mProgressDialog = Auto_c_my_dialog.getWeakSpinnerDialog(mContext);
		redEnvBeans = Auto_SdkCBManager.GetInstance().getCallback()
		.GetRedEnvContentCallBack();
		// Without callback data, the spinners get no adapters and redEnv keeps its defaults. The
		// progress dialog has already been created.
		if(redEnvBeans == null || redEnvBeans.isEmpty()) return;
		String [] re = new String[redEnvBeans.size()];
		for (int i = 0; i < redEnvBeans.size(); i++) {
			re[i] = ((RedEnvCBBean)redEnvBeans.get(i)).getName();
		}
		// Key and icon are left to the content spinner's selection listener, which Android also
		// calls for the initial selection.
		this.redEnv.setmContent(re[0]);
		this.redEnv.setIndex_key("0");
		contentadapter = new ArrayAdapter(
				mContext, ResourceUtils.getResId(
						mContext, "layout", "simple_spinner_item"), re);
		contentadapter
				.setDropDownViewResource(ResourceUtils.getResId(
						mContext, "layout", "simple_spinner_dropdown_item"));
		
		redenv_content_spinner.setAdapter(contentadapter);
		
		redenv_content_spinner.setOnItemSelectedListener(new SendRedEnvelopeDialog$3(this));
		redenv_content_spinner.setVisibility(View.VISIBLE);

		String [] re_total = mContext.getResources().getStringArray(
				ResourceUtils.getResId(mContext, "array", "redenv_total"));
		// Entries are parsed as numbers, so every item in redenv_total must be an integer string
		// such as "100"; other text throws NumberFormatException.
		this.redEnv.setmTotal(Long.valueOf(re_total[0]));
		redenv_total_spinner.setVisibility(View.INVISIBLE);
		totaladapter = new ArrayAdapter(mContext, ResourceUtils.getResId(
				mContext, "layout", "simple_spinner_item"),re_total);
		totaladapter.setDropDownViewResource(ResourceUtils.getResId(
				mContext, "layout", "simple_spinner_dropdown_item"));
		redenv_total_spinner.setAdapter(totaladapter);
		
		redenv_total_spinner.setOnItemSelectedListener(new SendRedEnvelopeDialog$4(this));
		redenv_total_spinner.setVisibility(View.VISIBLE);
		
		String [] re_num = mContext.getResources().getStringArray(
				ResourceUtils.getResId(mContext, "array", "redenv_num"));
		// The same rule applies here: redenv_num items must parse as int.
		this.redEnv.setmNums(Integer.valueOf(re_num[0]));
		redenv_num_spinner.setVisibility(View.INVISIBLE);
		numadapter = new ArrayAdapter(mContext, ResourceUtils.getResId(
				mContext, "layout", "simple_spinner_item"),re_num);
		numadapter.setDropDownViewResource(ResourceUtils.getResId(
				mContext, "layout", "simple_spinner_dropdown_item"));
		redenv_num_spinner.setAdapter(numadapter);
		
		redenv_num_spinner.setOnItemSelectedListener(new SendRedEnvelopeDialog$5(this));
		redenv_num_spinner.setVisibility(View.VISIBLE);
		
		// The list shows the same beans that fill the content spinner.
		mAdapter = new SendRedEnvelopeDialog$MyAdapter( 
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
		
		iv_Close.setOnClickListener(new SendRedEnvelopeDialog$1(this));
		
		btn_sendRedEnv.setOnClickListener(new SendRedEnvelopeDialog$2(this));//发送请求
	}
	
	
	/**
	 * Views must be found before initDatas attaches adapters to them. Listeners are wired last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initLayout();
		initDatas();
		initLayoutListener();
		super.onCreate(savedInstanceState);
	}
	
}
