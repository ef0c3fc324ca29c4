/*
 * Runs on every response, so a gzip body is decompressed before the caller reads it.
 */
package com.selronex.jxzpt.http;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Replaces a gzip-encoded response entity with a GzipEntityWrapper, so readers get the body
 * decompressed. Other entities pass unchanged.
 */
class GzipResponseInterceptor implements HttpResponseInterceptor {
	final InterceptingHttpClient client;

	GzipResponseInterceptor(InterceptingHttpClient client) {
		this.client = client;
	}

	@Override
	public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
		HttpEntity entity = response.getEntity();
		// Responses with no body pass through as they are.
		if (entity == null)
			return;
		Header encoding = entity.getContentEncoding();
		// Content-Encoding may list several codings; any element named gzip, in any letter case,
		// triggers the wrap.
		if (encoding != null) {
			for (HeaderElement element : encoding.getElements()) {
				if (element.getName().equalsIgnoreCase("gzip")) {
					response.setEntity(new GzipEntityWrapper(this, entity));
					// Returns after one wrap, even if gzip is listed twice.
					return;
				}
			}
		}
	}
}
