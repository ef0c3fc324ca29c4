/*
 * Adds gzip request and response interceptors to a DefaultHttpClient while it builds its processor
 * chain.
 */
package com.selronex.jxzpt.http;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;

/**
 * An {@link org.apache.http.client.HttpClient} which support interceptors to tamper HTTP processes which base on
 * {@link DefaultHttpClient} implementation.
 */
public class InterceptingHttpClient extends DefaultHttpClient {

	public InterceptingHttpClient(final ClientConnectionManager conman,
								  final HttpParams params) {
		super(conman, params);
	}

	@Override
	protected BasicHttpProcessor createHttpProcessor() {
		// Starting from the default processor keeps the standard interceptors, and the gzip pair
		// is appended after them, so it runs last.
		BasicHttpProcessor httpProcessor = super.createHttpProcessor();
		httpProcessor.addRequestInterceptor(new GzipRequestInterceptor(this));
		httpProcessor.addResponseInterceptor(new GzipResponseInterceptor(this));
		return httpProcessor;
	}
}
