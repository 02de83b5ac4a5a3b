package com.lorvovia.sdk.change.dialog;

import android.view.View;

import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.ixtato.GameClient;

import java.util.HashMap;

/**
 * Send button. It validates the input, fills in defaults, posts the request and records the new
 * index key.
 */
class SendRedEnvelopeDialog$2 implements android.view.View.OnClickListener{

	final SendRedEnvelopeDialog dialog;
	
	SendRedEnvelopeDialog$2(final SendRedEnvelopeDialog dialog) {
		this.dialog = dialog ;
	}
	
	@Override
	public void onClick(View v) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The count may not exceed the total. A count of 5 with a total of 3 is rejected; 5 with 5
		// passes.
		if(dialog.redEnv.getmNums() - dialog.redEnv.getmTotal()>0){
			WindowHelper.showTips(dialog.mContext,"红包个数不能大于总数量！");
		}else{
			// The progress dialog is shown only after validation passes. The response handler
			// dismisses it.
			dialog.mProgressDialog.show();
			// A blank or whitespace-only theme is replaced by a fixed default description.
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
			// A fresh uuid is made for each send. It is stored on redEnv, so the later broadcast
			// carries the same key the server received.
			String index = PhoneHelper.uuidCreate();
			params.put("index_key",index );
			dialog.redEnv.setIndex_key(index);//存储索引值
			HttpClientEx.myhcPost(GameClient.getInstance()
					.getURL(), params, new SendRedEnvelopeDialog$2$1(this));			
		}	
	}
}
