/*
 * Reads and writes the register, active and book tokens as strings in the default
 * SharedPreferences. Getters take a Context and look the preferences up on each call. Setters take
 * an Editor from the caller instead, so any other puts already made on that same editor are
 * committed together with the token.
 */
package com.selronex.jxzpt.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The three tokens of the account, kept in the default preferences, which the screens clear on
 * re-registration. A token never written reads as "".
 */
public class PrefUtils {
	private static final String REGISTER_TOKEN = "register_token";
	private static final String ACTIVE_TOKEN = "active_token";
	private static final String BOOK_TOKEN = "book_token";

	private static String get(Context context, String key) {
		// The "" default means a token stored as an empty string reads the same as one never
		// stored.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
	}

	public static String getRegisterToken(Context context) {
		return get(context, REGISTER_TOKEN);
	}

	public static String getActiveToken(Context context) {
		return get(context, ACTIVE_TOKEN);
	}

	public static String getBookToken(Context context) {
		return get(context, BOOK_TOKEN);
	}

	/**
	 * The setters commit the given editor at once, so each call writes synchronously.
	 */
	public static void setRegisterToken(SharedPreferences.Editor editor, String token) {
		editor.putString(REGISTER_TOKEN, token).commit();
	}

	public static void setActiveToken(SharedPreferences.Editor editor, String token) {
		editor.putString(ACTIVE_TOKEN, token).commit();
	}

	public static void setBookToken(SharedPreferences.Editor editor, String token) {
		editor.putString(BOOK_TOKEN, token).commit();
	}
}
