/*
 * Handles binary replies. The body is wrapped in an IoBuffer and a leading int is read as the
 * message id. The matching MessageNum is found in GameClient, its message decodes the rest of the
 * buffer, and the registered action receives that message.
 */
package com.ixtato.client;

import com.ixtato.GameClient;
import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.io.IoBuffer;
import com.loopj.android.http.DataAsyncHttpResponseHandler;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.MessageNum;

import org.apache.http.Header;

class ServerDataHttpResponseHandler extends
		DataAsyncHttpResponseHandler {
	final AsyncHttpManager manager;
	
	ServerDataHttpResponseHandler(AsyncHttpManager manager){
		this.manager = manager;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		IoBuffer buffer = IoBuffer.allocate(responseBody);
		System.out.println("-----接收数据大小:"+buffer.length());
		// The id is read before anything else, so encode starts reading from the payload that
		// follows it.
		int messageId = buffer.getInt();

		System.out.println("客户端收到消息ID :" + messageId);

		MessageNum msgn = GameClient.getInstance().getMessageNum(
				messageId);

		if (msgn == null) {
			System.out.println("接收消息号 ：" + messageId
					+ " ,找不到组织！");
		} else {

			AbstractMessage amsg = msgn.getMessage();
			amsg.encode(buffer);
			buffer.close();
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
	}

	/**
	 * Failures are only logged, and no action is told about them.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		System.out.println(error.getMessage());
	}

}
