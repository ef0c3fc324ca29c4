/*
 * Reads a whole stream into a UTF-8 string.
 */
package com.selronex.jxzpt.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

	/**
	 * Reads the stream to its end and decodes it as UTF-8. The stream is left open; the caller
	 * consumes the entity it came from.
	 */
	public static String read(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Reads in 4096-byte chunks; the whole body is held in memory before decoding.
		byte[] buffer = new byte[4096];
		int length;
		while ((length = inputStream.read(buffer)) != -1) {
			bos.write(buffer, 0, length);
		}
		// Decoded once at the end, so a multibyte character split across chunks stays intact.
		return new String(bos.toByteArray(), "UTF-8");
	}
}
