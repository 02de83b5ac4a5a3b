package com.lorvovia.sdk.interfaces;

/** Told how an asynchronous request ended. */
public interface IAsyncCallback {

	void onSuccess(Object[] params);

	void onFailure(Object[] params);
}
