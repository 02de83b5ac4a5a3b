/*
 * Message numbered 122 that puts user and task ids into a map and reads an error number and reward
 * string from an IoBuffer. The two directions share no fields.
 */
package com.ixtato.newfj.message;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

public class SubmitTaskMessage extends AbstractMessage {
	int userId;
	int taskId;
	
	int errno;
	String rewardResponse = "";

	public SubmitTaskMessage() {
		super(122);
	}
	
	@Override
	public void decode(Map io) {
		// The ids are boxed to Integer under the keys userId and taskId; ids that were never set
		// go in as 0.
		io.put("userId", userId);
		io.put("taskId", taskId);
	}

	@Override
	public void encode(IoBuffer buffer) {
		this.errno = buffer.getInt();
		this.rewardResponse = buffer.getString();
	}

	public int getErrno() {
		return errno;
	}

	public String getRewardResponse() {
		return rewardResponse;
	}

	public int getTaskId() {
		return taskId;
	}

	public int getUserId() {
		return userId;
	}

	public void setErrno(int errno) {
		this.errno = errno;
	}

	public void setRewardResponse(String rewardResponse) {
		this.rewardResponse = rewardResponse;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
