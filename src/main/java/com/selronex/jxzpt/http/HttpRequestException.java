package com.selronex.jxzpt.http;

/**
 * Thrown if there was an error in the course of processing a Http request.
 */
@SuppressWarnings("serial")
public class HttpRequestException extends Exception {

	/**
	 * HttpExecutor uses code 1 for network I/O errors.
	 */
	public int code = 0;

	public HttpRequestException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

}
