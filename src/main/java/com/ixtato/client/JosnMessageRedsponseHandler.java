/*
 * Handles JSON replies to posted messages. It reads the message id from the "mid" field and looks
 * up the registered MessageNum in GameClient. It fills that entry's message from the JSON and runs
 * the entry's action with it. Unknown ids are only logged, and any exception on this path is
 * caught and reduced to a log line.
 */
package com.ixtato.client;

import com.ixtato.GameClient;
import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.ixtato.message.MessageNum;
import com.ixtato.message.json.AbstractJsonMessage;

import org.apache.http.Header;
import org.json.JSONObject;

class JosnMessageRedsponseHandler extends JsonHttpResponseHandler{
	final AsyncHttpManager manager;
	
	JosnMessageRedsponseHandler(AsyncHttpManager manager){
		this.manager = manager;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		int messageId;
		try {
			// getInt throws if "mid" is missing or not numeric; that lands in the outer catch, so
			// no action runs.
			messageId = response.getInt("mid");
		System.out.println("客户端收到消息 :" + response.toString());
			MessageNum msgn = GameClient.getInstance().getMessageNum(
					messageId);
			if (msgn == null) {
				System.out.println("接收消息号 ："
						+ messageId + " ,找不到组织！");
			} else {

				AbstractJsonMessage amsg = (AbstractJsonMessage) msgn.getMessage();
				amsg.encode(response);
				if (amsg != null) {
					AbstractAction action = msgn.getAction();
					if (action != null) {
						try {
							action.doAction(amsg);
						} catch (NoInitDoActionException e) {
							e.printStackTrace();
						}

					}
				}
			}
		} catch (Exception e) {
			System.out.println("接收消息出错");
		}
		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
										Throwable throwable) {
		System.out.println("-------"+responseString);
	}

}
