package com.lorvovia.sdk.helper;

/**
 * @Package: com.lorvovia.sdk.helper
 * @ClassName: ThreadHelper
 * @Description: 线程助手
 */
public class ThreadHelper {

    /**
     * Waits about the given number of milliseconds; an interrupt ends the wait early and is
     * discarded.
     */
    public static void sleepEx(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
        }
    }
}
