package com.selrito.androidtv.util;

import org.json.JSONObject;

/**
 * JSON 取值: a missing, null or unreadable value gives the fallback.
 */
public class JsonData {

	public static String getString(JSONObject object, String key, String fallback) {
		// isNull is checked first because optString turns a JSON null into the text "null".
		if (object == null || object.isNull(key)) {
			return fallback;
		}
		return object.optString(key, fallback);
	}

	public static int getInt(JSONObject object, String key, int fallback) {
		// Numeric strings such as "12" are coerced, and anything else gives the fallback.
		return object == null ? fallback : object.optInt(key, fallback);
	}
}
