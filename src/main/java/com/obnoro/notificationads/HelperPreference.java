/*
 * Static wrappers around one private SharedPreferences file that read and write typed values under
 * keys with a fixed prefix. "LAST_TIME_NOTI_ADS" is stored as "NotiAds_LAST_TIME_NOTI_ADS".
 * Setters call commit, which writes synchronously, so a get made right after a set sees the new
 * value. Reading a key with a type other than the one stored throws ClassCastException.
 */
package com.obnoro.notificationads;

import android.content.Context;
import android.content.SharedPreferences;

public class HelperPreference {
	/**
	 * Holds whatever file the last getter opened; every getter reassigns it before reading.
	 */
	private static SharedPreferences preferences;
	private static String prefix = "NotiAds_";
	private static String config = "config_NotiAds";

	public static void setBoolean(Context context, String prefName, Boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(config, Context.MODE_PRIVATE).edit();
		editor.putBoolean(prefix + prefName, value);
		// commit blocks until the write finishes, unlike apply.
		editor.commit();
	}

	public static Boolean getBoolean(Context context, String prefName, Boolean defaultValue) {
		preferences = context.getSharedPreferences(config, Context.MODE_PRIVATE);
		return preferences.getBoolean(prefix + prefName, defaultValue);
	}

	public static void setString(Context context, String prefName, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(config, Context.MODE_PRIVATE).edit();
		editor.putString(prefix + prefName, value);
		editor.commit();
	}

	public static String getString(Context context, String prefName, String defaultValue) {
		preferences = context.getSharedPreferences(config, Context.MODE_PRIVATE);
		return preferences.getString(prefix + prefName, defaultValue);
	}

	public static void setInt(Context context, String prefName, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(config, Context.MODE_PRIVATE).edit();
		editor.putInt(prefix + prefName, value);
		editor.commit();
	}

	public static int getInt(Context context, String prefName, int defaultValue) {
		preferences = context.getSharedPreferences(config, Context.MODE_PRIVATE);
		return preferences.getInt(prefix + prefName, defaultValue);
	}

	public static void setLong(Context context, String prefName, long value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(config, Context.MODE_PRIVATE).edit();
		editor.putLong(prefix + prefName, value);
		editor.commit();
	}

	public static long getLong(Context context, String prefName, long defaultValue) {
		preferences = context.getSharedPreferences(config, Context.MODE_PRIVATE);
		return preferences.getLong(prefix + prefName, defaultValue);
	}
}
