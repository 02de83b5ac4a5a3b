/*
 * An Apache HttpClient retry policy: the client calls retryRequest after an I/O failure and sends
 * the request again when it returns true. A retry is refused once the count exceeds maxRetries, or
 * when the request was already sent and the failure is not NoHttpResponseException. Otherwise the
 * calling thread sleeps before approving the retry.
 */
package com.ixtato.loopj.android.http;

import java.io.IOException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.client.HttpRequestRetryHandler;

/**
 * Retries a request up to maxRetries times, waiting retrySleepTimeMS before each try, when it
 * never reached the server or the server closed the connection without answering. A request
 * the server may have acted on is not sent again.
 */
public class RetryHandler implements HttpRequestRetryHandler {

	private final int maxRetries;

	private final int retrySleepTimeMS;

	public RetryHandler(int maxRetries, int retrySleepTimeMS) {
		this.maxRetries = maxRetries;
		this.retrySleepTimeMS = retrySleepTimeMS;
	}

	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		// executionCount counts the tries made so far. With maxRetries 2, counts 1 and 2 may retry
		// and count 3 stops.
		if (executionCount > maxRetries) {
			return false;
		}
		Boolean sent = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
		// A missing sent flag counts as not sent, so the retry is allowed.
		if (!(exception instanceof NoHttpResponseException) && sent != null && sent) {
			return false;
		}
		try {
			Thread.sleep(retrySleepTimeMS);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers still see it, then gives up retrying.
			Thread.currentThread().interrupt();
			return false;
		}
		return true;
	}
}
