package com.selronex.jxzpt.http;

/**
 * Handles the content read from an HTTP response.
 */
public interface ResponseHandler {
	/**
	 * Called only for status 200, with whatever StreamUtils.read produced from the body.
	 */
	void handle(Object responseContent);
}
