/*
 * Reads and writes org.json values without letting JSONException escape. Each getter returns a
 * fallback ("", 0, 0.0, false, or a new empty JSONObject or JSONArray) when the source is null or
 * the key or index is missing or of the wrong type, so lookups can be chained without null checks.
 * Text is parsed through the instrumentation wrappers. Two converters turn arrays of objects into
 * Java lists, and one reader loads a bundled asset as UTF-8 text.
 */
package com.evvenia.easyhomeplugin.utils;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class JSONUtil {
	/**
	 * A missing key, a null object and a thrown JSONException all return "", which callers cannot
	 * tell apart from a stored empty string.
	 */
	public static String getString(JSONObject json, String key) {
		String str = "";
		try {
			if (json != null) {
				str = json.getString(key);
			}
		} catch (JSONException e) {
		}

		return str;
	}

	/**
	 * Goes through getJSONObject(JSONArray, int), which never returns null, so a bad index becomes
	 * an empty object, prints a stack trace and ends as "" here.
	 */
	public static String getString(JSONArray jsonArray, int index, String key) {
		String str = "";
		try {
			JSONObject json = getJSONObject(jsonArray, index);
			if (json != null) {
				str = json.getString(key);
			}
		} catch (JSONException e) {
		}
		return str;
	}

	/**
	 * Returns a boxed Double, but the 0.0 fallback means the result is never null.
	 */
	public static Double getDouble(JSONObject json, String key) {
		Double value = 0.0;
		try {
			if (json != null) {
				value = json.getDouble(key);
			}
		} catch (JSONException e) {
		}
		return value;
	}

	public static boolean getBoolean(JSONObject json, String key) {
		boolean ret = false;
		try {
			if (json != null) {
				ret = json.getBoolean(key);
			}
		} catch (JSONException e) {
		}
		return ret;
	}

	/**
	 * As with getLong and getDouble, a stored 0 and a missing key both give 0.
	 */
	public static int getInt(JSONObject json, String key) {
		int ret = 0;
		try {
			if (json != null) {
				ret = json.getInt(key);
			}
		} catch (JSONException e) {
		}
		return ret;
	}

	public static long getLong(JSONObject json, String key) {
		long ret = 0;
		try {
			if (json != null) {
				ret = json.getLong(key);
			}
		} catch (JSONException e) {
		}
		return ret;
	}

	/**
	 * The only getter that prints its JSONException; the fallback is a new empty JSONObject, also
	 * returned for a null array.
	 */
	public static JSONObject getJSONObject(JSONArray jsonArray, int index) {
		JSONObject json = new JSONObject();
		try {
			if (jsonArray != null) {
				json = jsonArray.getJSONObject(index);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * When the key is absent the fallback object is detached from json, so values put into it are
	 * not stored in json.
	 */
	public static JSONObject getJSONObject(JSONObject json, String key) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (json != null) {
				jsonObject = json.getJSONObject(key);
			}
		} catch (JSONException e) {
		}
		return jsonObject;
	}

	public static JSONArray getJSONArray(JSONObject json, String key) {
		JSONArray jsonArray = new JSONArray();
		try {
			if (json != null) {
				jsonArray = json.getJSONArray(key);
			}
		} catch (JSONException e) {
		}
		return jsonArray;
	}

	public static JSONObject getJSONObject(String json) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (json != null && json != "") {
				jsonObject = NBSJSONObjectInstrumentation.init(json);
			}
		} catch (JSONException e) {
		}
		return jsonObject;
	}

	public static JSONArray getJSONArray(String json) {
		JSONArray jsonArray = new JSONArray();
		try {
			if (json != null && json != "") {
				jsonArray = NBSJSONArrayInstrumentation.init(json);
			}
		} catch (JSONException e) {
		}
		return jsonArray;
	}

	/**
	 * Unlike the getters, json must be non-null; a NullPointerException here is not caught.
	 */
	public static void setString(JSONObject json, String key, String value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
		}
	}

	/**
	 * A NaN or infinite value makes put throw JSONException, which is swallowed, leaving the key
	 * unchanged.
	 */
	public static void setDouble(JSONObject json, String key, Double value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
		}
	}

	public static void setBoolean(JSONObject json, String key, Boolean value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
		}
	}

	/**
	 * 从一个字符串生成一个JSON对象
	 */
	public static JSONObject createFromString(String jsonString) {
		// Catches every Exception, not only JSONException, so any failure gives an empty object,
		// never null.
		JSONObject jsonObject = null;
		try {
			jsonObject = NBSJSONObjectInstrumentation.init(jsonString);
		} catch (Exception e) {
			jsonObject = new JSONObject();
		}
		return jsonObject;
	}

	/**
	 * Keeps list order; a null list throws NullPointerException from the loop.
	 */
	public static JSONArray stringList2JsonArray(List<String> stringList) {
		JSONArray jsonArray = new JSONArray();
		for (String str : stringList) {
			jsonArray.put(str);
		}
		return jsonArray;
	}

	/**
	 * Each element is read as an object and only its "ActionId" field is kept, "" where absent.
	 */
	public static ArrayList<String> jsonArray2ArrayList(JSONArray jsonArray) {
		ArrayList<String> strList = new ArrayList<String>();
		if (jsonArray != null) {
			int ret = jsonArray.length();
			for (int i = 0; i < ret; i++) {
				strList.add(jsonArray.optJSONObject(i).optString("ActionId", ""));
			}
		}
		return strList;
	}

	/**
	 * Each element becomes a map with the entries "key" and "value"; e.g. {"key":"a","value":1}
	 * gives {key=a, value=1}.
	 */
	public static ArrayList<Map<String, String>> jsonArray2ArrayMapList(JSONArray jsonArray) {
		ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();

		if (jsonArray != null) {
			int ret = jsonArray.length();
			for (int i = 0; i < ret; i++) {
				JSONObject pkObj = jsonArray.optJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("key", pkObj.optString("key", ""));
				map.put("value", pkObj.optString("value", ""));
				arrayList.add(map);
			}
		}

		return arrayList;
	}

	/**
	 * Reads the whole asset in one read sized by available() and decodes it as UTF-8; any
	 * IOException, such as a missing file, returns "".
	 */
	public static String getAssetsString(Context context, String fileName) {
		try {
			InputStream stream = context.getResources().getAssets().open(fileName);
			byte[] buffer = new byte[stream.available()];
			stream.read(buffer);
			String result = new String(buffer, "utf-8");
			stream.close();
			return result;
		} catch (IOException e) {
		}
		return "";
	}

}
