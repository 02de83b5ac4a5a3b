/*
 * Handler base that holds its target only through a weak reference. Each message goes to
 * handleMessageEx with the target while the target is still reachable, or to objMayRecycled, which
 * does nothing by default, once the target has been collected.
 */
package com.lorvovia.sdk.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler 防止内存泄漏基类
 */
public abstract class AvoidLeakHandler extends Handler {

	private WeakReference objRef;

	/**
	 * 构造函数，弱引用持有对象，避免内存泄露
	 * 
	 * @param objRef
	 */
	public AvoidLeakHandler(Object objRef) {
		this.objRef = new WeakReference(objRef);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (objRef.get() != null) {
			handleMessageEx(msg, objRef.get());
		} else {
			objMayRecycled();
		}
	}

	/**
	 * objRef被保留,进入 handleMessageEx处理msg
	 * 
	 * @param msg
	 * @param objRef
	 */
	protected abstract void handleMessageEx(Message msg, Object objRef);

	/**
	 * objRef可能被回收
	 */
	protected void objMayRecycled() {

	}
}
