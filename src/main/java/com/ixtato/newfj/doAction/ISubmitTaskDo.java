package com.ixtato.newfj.doAction;

/**
 * 提交任务
 * 
 */
public interface ISubmitTaskDo {
	/**
	 * The error number and the reward text read by SubmitTaskMessage.
	 */
	public void doSubmitTask(int errno, String reward);
}
