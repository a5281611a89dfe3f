package com.obnoro.notificationads;

import android.content.Context;
import android.content.SharedPreferences;

public class HelperPreference {
	private static SharedPreferences preferences;
	private static String perfix = "NotiAds_";
	private static String config = "config_NotiAds";

	public static void setBoolean(Context context, String prefName, Boolean value) {
		android.content.SharedPreferences.Editor localEditor = context.getSharedPreferences(config, Context.MODE_PRIVATE).edit();
		localEditor.putBoolean(perfix + prefName, value.booleanValue());
		localEditor.commit();
	}

	public static Boolean getBoolean(Context context, String prefName, Boolean defaultValue) {
		preferences = context.getSharedPreferences(config, Context.MODE_PRIVATE);
		return Boolean.valueOf(preferences.getBoolean(perfix + prefName, defaultValue.booleanValue()));
	}

	public static void setString(Context context, String prefName, String value) {
		android.content.SharedPreferences.Editor localEditor = context.getSharedPreferences(config, Context.MODE_PRIVATE).edit();
		localEditor.putString(perfix + prefName, value);
		localEditor.commit();
	}

	public static String getString(Context context, String prefName, String defaultValue) {
		preferences = context.getSharedPreferences(config, Context.MODE_PRIVATE);
		return preferences.getString(perfix + prefName, defaultValue);
	}

	public static void setInt(Context context, String prefName, int value) {
		android.content.SharedPreferences.Editor localEditor = context.getSharedPreferences(config, Context.MODE_PRIVATE).edit();
		localEditor.putInt(perfix + prefName, value);
		localEditor.commit();
	}

	public static int getInt(Context context, String prefName, int defaultValue) {
		preferences = context.getSharedPreferences(config, Context.MODE_PRIVATE);
		return preferences.getInt(perfix + prefName, defaultValue);
	}

	public static void setLong(Context context, String prefName, long value) {
		android.content.SharedPreferences.Editor localEditor = context.getSharedPreferences(config, Context.MODE_PRIVATE).edit();
		localEditor.putLong(perfix + prefName, value);
		localEditor.commit();
	}

	public static long getLong(Context context, String prefName, long defaultValue) {
		preferences = context.getSharedPreferences(config, Context.MODE_PRIVATE);
		return preferences.getLong(perfix + prefName, defaultValue);
	}
}
