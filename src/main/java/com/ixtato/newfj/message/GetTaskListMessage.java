/*
 * Message numbered 121 that reads a count-prefixed sequence of Task records from an IoBuffer into
 * its response list.
 */
package com.ixtato.newfj.message;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.newfj.pojo.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetTaskListMessage extends AbstractMessage {

	List response = new ArrayList();

	public GetTaskListMessage() {
		super(121);
	}

	public void decode(Map io) {
	}

	public void encode(IoBuffer buf) {
		// Records are appended, so reading twice accumulates entries; a count of zero or below
		// adds nothing.
		int size = buf.getInt();
		for (int i = 0; i < size; i++) {
			Task task = new Task();
			task.encode(buf);
			response.add(task);
		}
	}

	public List getResponse() {
		return response;
	}

	public void setResponse(List response) {
		this.response = response;
	}
}
