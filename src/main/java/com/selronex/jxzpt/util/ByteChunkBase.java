/*
 * Abstract base exposing a public byte array and an int length field.
 */
package com.selronex.jxzpt.util;

abstract class ByteChunkBase {
	public byte[] data;
	public int length;
}
