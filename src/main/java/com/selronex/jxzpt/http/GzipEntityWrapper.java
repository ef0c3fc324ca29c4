/*
 * Wraps a response entity so that its body is read through gzip decompression.
 */
package com.selronex.jxzpt.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipEntityWrapper extends HttpEntityWrapper {
	final GzipResponseInterceptor interceptor;

	GzipEntityWrapper(GzipResponseInterceptor interceptor,
					  HttpEntity entity) {
		super(entity);
		this.interceptor = interceptor;
	}

	@Override
	public InputStream getContent() throws IOException {
		// Each call opens a new GZIPInputStream, which reads the gzip header at once, so a body
		// that is not gzip throws IOException here.
		return new GZIPInputStream(this.wrappedEntity.getContent());
	}

	public long getContentLength() {
		// -1 means the length is unknown, because the decompressed size differs from the sent
		// length.
		return -1L;
	}
}
