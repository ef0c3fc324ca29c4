/*
 * Builds the HTTP client configuration. The constructor immediately creates a DefaultHttpClient
 * over a thread-safe pooled connection manager, with http and https schemes, 20-second socket and
 * connect timeouts, and a retry handler. Setters change the shared params object in place,
 * setGzipEnabled swaps in an InterceptingHttpClient, and build() hands the current client and
 * context to ImageLoaderOptions.
 */
package com.selronex.jxzpt.http;

import android.content.Context;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * The HTTP client options builder. Generate options using this builder.
 */
public class ImageLoaderOptionsBuilder {
	private int maxTotalConnections;
	private int connectionTimeout;
	private int socketBufferSize;
	private int soTimeout;
	private String charset;
	private HttpParams params;
	private ClientConnectionManager connectionManager;
	private SchemeRegistry schemeRegistry;
	private HttpRequestRetryHandler retryHandler;

	/**
	 * Read by DefaultRetryHandler; it stays 3 because no setter changes it.
	 */
	int maxRetries;
	HttpClient httpClient;
	Context context;


	public ImageLoaderOptionsBuilder(Context context) {
		this.context = context;
		initDefaults();
	}

	private void initDefaults() {
		// Allows 60 connections in total and, as set below, at most 20 per route.
		this.maxTotalConnections = 3 * 20;
		this.soTimeout = 20 * 1000;
		this.connectionTimeout = 20 * 1000;
		this.socketBufferSize = 8192;
		this.maxRetries = 3;
		this.charset = "UTF-8";
		this.retryHandler = new DefaultRetryHandler(this);
		if (params == null) {
			params = new BasicHttpParams();
		}
		// HTTP client parameters
		ConnManagerParams.setTimeout(params, 1000);
		// With the 1000 ms pool timeout above, a request waits at most one second for a free
		// pooled connection before failing.
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(20));
		ConnManagerParams.setMaxTotalConnections(params, maxTotalConnections);

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, charset);
		// Without Expect: 100-continue, request bodies are sent without waiting for an interim
		// reply.
		HttpProtocolParams.setUseExpectContinue(params, false);

		// timeout
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setSoTimeout(params, soTimeout);
		HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpConnectionParams.setSocketBufferSize(params, socketBufferSize);
		// The client does not follow redirects itself.
		HttpClientParams.setRedirecting(params, false);

		//Scheme for http/https.
		if (schemeRegistry == null) {
			schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http",
					PlainSocketFactory.getSocketFactory(), 80));
			// HTTPS with the platform's certificate and host name checks.
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		}

		// connection manager
		connectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);

		// Only the constructor calls this method, while httpClient is still null, so the default
		// client has no gzip handling.
		if (this.httpClient == null) {
			this.httpClient = new DefaultHttpClient(connectionManager, params);
			((DefaultHttpClient) httpClient).setHttpRequestRetryHandler(retryHandler);
		}

	}

	/**
	 * Each call wraps whichever client is current, so it must come after setGzipEnabled.
	 */
	public ImageLoaderOptions build() {
		return new ImageLoaderOptions(this);
	}

	/**
	 * This and the two setters below write into params too, which the connection manager and the
	 * client built by initDefaults read.
	 */
	public ImageLoaderOptionsBuilder setMaxTotalConnections(int maxTotalNum) {
		this.maxTotalConnections = maxTotalNum;
		ConnManagerParams.setMaxTotalConnections(params, maxTotalNum);
		return this;
	}

	public ImageLoaderOptionsBuilder setGzipEnabled(boolean gzipEnable) {
		if (gzipEnable) {
			// The new client reuses the connection manager and params and replaces the default
			// one; passing false changes nothing, so it cannot undo an earlier true.
			this.httpClient = new InterceptingHttpClient(connectionManager, params);
			((InterceptingHttpClient) httpClient).setHttpRequestRetryHandler(retryHandler);
		}
		return this;
	}

	public ImageLoaderOptionsBuilder setSocketBufferSize(int socketBufferSize) {
		this.socketBufferSize = socketBufferSize;
		HttpConnectionParams.setSocketBufferSize(params, socketBufferSize);
		return this;
	}

	public ImageLoaderOptionsBuilder setSoTimeout(int soTimeout) {
		this.soTimeout = soTimeout;
		HttpConnectionParams.setSoTimeout(params, soTimeout);
		return this;
	}
}
