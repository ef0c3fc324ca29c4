/*
 * Adds a gzip Accept-Encoding header to outgoing requests.
 */
package com.selronex.jxzpt.http;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Asks the server for a gzip-compressed body, unless the request already names an encoding.
 */
class GzipRequestInterceptor implements HttpRequestInterceptor {
	final InterceptingHttpClient client;

	GzipRequestInterceptor(InterceptingHttpClient client) {
		this.client = client;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
		// An Accept-Encoding header that is already there is left alone.
		if (!request.containsHeader("Accept-Encoding")) {
			request.addHeader("Accept-Encoding", "gzip");
		}
	}
}
