/*
 * Holds the HTTP client and context taken from the builder when build() is called.
 */
package com.selronex.jxzpt.http;

import android.content.Context;

import org.apache.http.client.HttpClient;

/**
 * The HTTP client options.
 */
public final class ImageLoaderOptions {

	final HttpClient client;
	final Context context;

	ImageLoaderOptions(ImageLoaderOptionsBuilder builder) {
		this.client = builder.httpClient;
		this.context = builder.context;
	}
}
