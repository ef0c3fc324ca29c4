/*
 * Decrypts Base64 AES text with a text key and reports every failure as null.
 */
package com.selronex.jxzpt.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {

	/**
	 * Decrypts a Base64 text with AES/ECB/PKCS5Padding, using the UTF-8 bytes of the key text as
	 * the AES key. Returns null when the text or key is missing, the key is not a valid AES key
	 * length, or the text does not decrypt, so the caller treats any of these as a failed check.
	 */
	public static String Decrypt(String text, String key) {
		if (text == null || key == null)
			return null;
		try {
			// The key's UTF-8 byte length picks the AES variant: 16, 24 or 32 bytes work, and any
			// other length throws and gives null.
			SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			// Base64.DEFAULT also accepts line breaks in the text.
			byte[] original = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
			return new String(original, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
