package com.renralia.installAppInfo.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject whose put does not throw, for callers that do not declare JSONException.
 */
public class JSONObjectWrapper {
	private final JSONObject jsonObject = new JSONObject();

	public static JSONObjectWrapper create() {
		return new JSONObjectWrapper();
	}

	public JSONObjectWrapper put(final String key, final String value) {
		try {
			jsonObject.put(key, value);
		}
		catch (JSONException e) {
			Log.e("JSONObjectWrapper", "put failed: " + key, e);
		}
		return this;
	}

	@Override
	public String toString() {
		return jsonObject.toString();
	}
}
