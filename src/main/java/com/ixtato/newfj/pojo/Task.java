/*
 * Describes one task: its id, name, description, reward, type, and begin and end times held as
 * strings converted through Utils. decode writes all seven fields to an IoBuffer and encode reads
 * them back in the same order. When the layout changes, both must change together.
 */
package com.ixtato.newfj.pojo;

import com.ixtato.io.IoBuffer;
import com.ixtato.util.Utils;

import java.util.Date;

public class Task {
	int taskId;
	String taskName = "";
	String taskDesc = "";
	String reward = "";
	int type;
	String beginTime;
	String endTime;

	/**
	 * Begin and end default to the epoch date in Utils' string form, so neither time string is
	 * null before encode or a setter runs.
	 */
	public Task() { 
		this.setBegin(new Date(0));
		this.setEnd(new Date(0));
	}

	/**
	 * Layout: int id, three strings, int type, begin string, end string.
	 */
	public void decode(IoBuffer buf){
		buf.putInt(this.taskId);
		buf.putString(this.taskName);
		buf.putString(this.taskDesc);
		buf.putString(this.reward);
		buf.putInt(this.type);
		buf.putString(this.beginTime);
		buf.putString(this.endTime);
	}
	
	public void encode(IoBuffer buf) {
		this.taskId = buf.getInt();
		this.taskName = buf.getString();
		this.taskDesc = buf.getString();
		this.reward = buf.getString();
		this.type = buf.getInt();
		this.beginTime = buf.getString();
		this.endTime = buf.getString();
	}
	
	/**
	 * Parses the stored string on every call; setBegin and setBeginTime both feed it.
	 */
	public Date getBegin() {
		return Utils.getExactDate(this.beginTime);
	}
	
	public String getBeginTime() {
		return beginTime;
	}
	
	public Date getEnd() {
		return Utils.getExactDate(this.endTime);
	}
	
	public String getEndTime() {
		return endTime;
	}
	
	public String getReward() {
		return reward;
	}

	public String getTaskDesc() {
		return taskDesc;
	}

	public int getTaskId() {
		return taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public int getType() {
		return type;
	}

	public void setBegin(Date date){
		this.beginTime = Utils.dateToExactString(date);
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setEnd(Date date){
		this.endTime = Utils.dateToExactString(date);
	}
	
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public void setTaskDesc(String taskDesc) {
		this.taskDesc = taskDesc;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "Task [taskId=" + taskId + ", taskName=" + taskName
				+ ", taskDesc=" + taskDesc + ", reward=" + reward + ", type="
				+ type + ", beginTime=" + beginTime + ", endTime=" + endTime
				+ "]";
	}

}
