package com.lorvovia.sdk.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务管理: a worker pool for independent jobs (file clean-up, chat image/voice work, contact
 * loading) and a single thread that runs its jobs one at a time in the order they were submitted
 * (database writes that must not interleave).
 */
public class TaskManager {

	private static TaskManager instance = null;

	private final ExecutorService workThreadPool = Executors.newFixedThreadPool(Runtime
			.getRuntime().availableProcessors() + 1);
	private final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();

	private TaskManager() {
	}

	public static synchronized TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		return instance;
	}

	public ExecutorService getworkThreadPool() {
		return workThreadPool;
	}

	/** Jobs run one after another, in submit order. */
	public ExecutorService getSingleThreadPool() {
		return singleThreadPool;
	}
}
