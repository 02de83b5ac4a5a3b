/*
 * Process-wide read/write lock for database access, created on first getInstance call. Readers may
 * hold it together while a writer holds it alone, and each lock call must be paired with the
 * matching unlock on the same thread.
 */
package com.lorvovia.sdk.db;

import com.lorvovia.sdk.utils.LLog;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DBLockHelper {
	private ReadWriteLock dbLock = new ReentrantReadWriteLock();
	private static DBLockHelper instance;
	private static final String TAG = "DBLockHelper";

	private DBLockHelper() {

	}

	public static synchronized DBLockHelper getInstance() {
		if (instance == null)
			instance = new DBLockHelper();
		return instance;
	}

	public void lockRead() {
		LLog.v(TAG, "lockRead");
		dbLock.readLock().lock();
	}

	public void lockWrite() {
		LLog.v(TAG, "lockWrite");
		dbLock.writeLock().lock();
	}

	/**
	 * Clears the singleton, so the next getInstance builds a new helper with a fresh lock.
	 */
	public void release() {
		if (dbLock != null) {
			dbLock = null;
			instance = null;
		}
	}

	public void unLockRead() {
		LLog.v(TAG, "unLockRead");
		dbLock.readLock().unlock();
	}

	public void unLockWrite() {
		LLog.v(TAG, "unLockWrite");
		dbLock.writeLock().unlock();
	}
}
