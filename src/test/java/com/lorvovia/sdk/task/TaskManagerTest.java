/*
 * Submits fifty numbered jobs to TaskManager's single-thread pool and waits up to ten seconds for
 * all of them. It then checks that the finished numbers read 0 to 49 in order.
 */
package com.lorvovia.sdk.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskManagerTest {

	/** The board's database writes rely on the single pool running them in submit order. */
	@Test
	public void singlePoolRunsJobsOneAtATimeInSubmitOrder() throws Exception {
		// This plain ArrayList is written from the pool thread and read only after the latch
		// reaches zero.
		final List<Integer> done = new ArrayList<Integer>();
		final CountDownLatch latch = new CountDownLatch(50);
		for (int i = 0; i < 50; i++) {
			final int n = i;
			TaskManager.getInstance().getSingleThreadPool().execute(new Runnable() {
				public void run() {
					try {
						// earlier jobs take longer: any overlap would reorder them
						Thread.sleep(n % 2 == 0 ? 3 : 0);
					} catch (InterruptedException e) {
					}
					done.add(n);
					latch.countDown();
				}
			});
		}
		assertTrue(latch.await(10, TimeUnit.SECONDS));
		for (int i = 0; i < 50; i++) {
			assertEquals(Integer.valueOf(i), done.get(i));
		}
	}
}
