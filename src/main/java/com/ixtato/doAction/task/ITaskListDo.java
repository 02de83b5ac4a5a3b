/*
 * Callback receiving the task list plus a new-day flag; the elements are TaskRecord.
 */
package com.ixtato.doAction.task;

import java.util.List;

/**
 * Task list: whether a new day began, and a raw List of TaskRecord.
 */
public interface ITaskListDo {

	void doTaskList(boolean isNewDay, List taskList);
}
