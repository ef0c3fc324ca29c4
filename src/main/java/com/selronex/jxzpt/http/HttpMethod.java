package com.selronex.jxzpt.http;

/**
 * The HTTP method used to specify the action that will be performed on a given resource.
 */
public enum HttpMethod {
	/**
	 * The GET method means retrieve whatever information is identified by the Request-URI.
	 */
	API_GET,

	/**
	 * The POST method is used to request that the origin server accept the entity enclosed in the request as a new
	 * subordinate of the resource identified by the Request-URI in the Request-Line.
	 */
	API_POST
}
