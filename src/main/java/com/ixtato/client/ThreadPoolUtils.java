/*
 * Holds a shared cached thread pool: execute reuses an idle thread or starts a new one, with no
 * cap on the thread count.
 */
package com.ixtato.client;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The workers that send messages and run their replies' actions. Idle workers end after a
 * minute, so a command-line program ends once its last reply is handled.
 */
public class ThreadPoolUtils {

	private static final ExecutorService threadPool = Executors.newCachedThreadPool();

	public static void execute(Runnable runnable) {
		threadPool.execute(runnable);
	}
}
