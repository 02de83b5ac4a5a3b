/*
 * Callback that receives the task list carried by GetTaskListMessage.
 */
package com.ixtato.newfj.doAction;

import java.util.List;

/**
 * 获取任务列表
 * 
 */
public interface IGetTaskListDo {
    public void doGetTaskList(List response);
}
