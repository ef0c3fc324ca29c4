package com.selronex.jxzpt.http;

import java.io.IOException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * The default retry procedure which retries up to the builder's maximum retry count when a network error (such as
 * {@link org.apache.http.NoHttpResponseException}, {@link org.apache.http.client.ClientProtocolException}) happens.
 */
class DefaultRetryHandler implements HttpRequestRetryHandler {
	final ImageLoaderOptionsBuilder builder;

	DefaultRetryHandler(ImageLoaderOptionsBuilder builder) {
		this.builder = builder;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		boolean retry = false;

		// Only NoHttpResponseException and ClientProtocolException are retried, and only while
		// executionCount is below maxRetries. With 3, executions 1 and 2 may be retried, so a
		// request gets at most 3 attempts.
		if (executionCount < builder.maxRetries) {
			if (exception instanceof NoHttpResponseException)
				retry = true;
			else if (exception instanceof ClientProtocolException)
				retry = true;
		}

		return retry;
	}
}
