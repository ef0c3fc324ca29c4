package com.selronex.jxzpt.http;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * The http client tool, which executes requests through the configured {@link HttpClient}.
 */
public class HttpExecutor {
	private static final String TAG = HttpExecutor.class.getSimpleName();
	/**
	 * volatile makes the double-checked creation in getInstance publish a fully constructed
	 * instance.
	 */
	private static volatile HttpExecutor instance;

	private ImageLoaderOptions options;

	private HttpExecutor() {

	}

	/**
	 * Initialize the instance. supports synchronized.
	 *
	 * @return the instance of {@link HttpExecutor}.
	 */
	public static HttpExecutor getInstance() {
		if (null == instance) {
			synchronized (HttpExecutor.class) {
				if (null == instance)
					instance = new HttpExecutor();
			}
		}
		return instance;
	}

	/**
	 * Only a 200 response reaches the handler, with the body read through StreamUtils. Any other
	 * status aborts the request and skips the handler.
	 */
	private void performRequest(HttpUriRequest request, ResponseHandler handler,
								List paramList, HttpMethod httpMethod) throws IOException {
		HttpResponse httpResponse = null;
		HttpEntity entity = null;

		try {
			if (httpMethod == HttpMethod.API_POST && !paramList.isEmpty()) {
				// POST parameters are not applied to the request.
			}
			// initialize() must have been called first, because options is null until then.
			httpResponse = options.client.execute(request);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				entity = httpResponse.getEntity();

				handler.handle(StreamUtils.read(entity.getContent()));
			} else {
				request.abort();
			}
		} finally {
			// Consuming the entity hands the connection back to the pooled manager, even when the
			// handler throws.
			if (entity != null) entity.consumeContent();
		}
	}


	/**
	 * Initialize the HTTP client with a initial configuration.
	 *
	 * @param options initial options.
	 */
	public synchronized void initialize(ImageLoaderOptions options) {
		if (options == null) {
			throw new IllegalArgumentException("STHttpClient configuration can not be initialized with null");
		}

		// The first options win. Later calls only log a warning.
		if (this.options == null) {
			this.options = options;
		} else {
			Log.w(TAG, "STHttpClient configuration had already been initialized before. ");
		}
	}

	/**
	 * Execute a http request in synchronized way.
	 *
	 * @param requestFactory a factory used to create HTTP request.
	 * @param handler        an response handler which will handle the response callback.
	 * @param paramList      the HTTP request parameter list, currently unused.
	 * @param httpMethod     the HTTP method used by request.
	 * @throws HttpRequestException when a network I/O error occurs.
	 */
	public void execute(RequestFactory requestFactory, ResponseHandler handler,
						List paramList, HttpMethod httpMethod) throws HttpRequestException {
		try {
			performRequest(requestFactory.create(), handler, paramList, httpMethod);
		} catch (IOException e) {
			e.printStackTrace();
			throw new HttpRequestException(1, "Network io error", e);
		}
	}

	/**
	 * Get the current {@link HttpClient} instance.
	 *
	 * @return the HTTP Client instance which configured in current external options.
	 */
	public HttpClient getHttpClient() {
		return options.client;
	}

}
