package com.selronex.jxzpt.http;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * The factory which generate a HTTP request implementation: {@link HttpUriRequest}.
 */
public interface RequestFactory {
	/**
	 * HttpExecutor calls this once for each execute call.
	 */
	HttpUriRequest create();
}
