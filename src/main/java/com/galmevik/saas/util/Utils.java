package com.galmevik.saas.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON and digest helpers
 */
public final class Utils {

	private Utils() {
	}

	/**
	 * True only for the text of a JSON object; false for null and for "key:value,key:value" text.
	 */
	public static boolean isJSONValid(String text) {
		if (text == null)
			return false;
		try {
			new JSONObject(text);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	public static Map<String, String> jsonToMap(String json) {
		JSONObject object = new JSONObject(json);
		Map<String, String> result = new HashMap<>();
		for (String key : object.keySet()) {
			result.put(key, String.valueOf(object.get(key)));
		}
		return result;
	}

	public static String mapToJson(Map<String, String> map) {
		return new JSONObject(map).toString();
	}

	/**
	 * Hex SHA-1 digest of the UTF-8 bytes of text, in lower case.
	 */
	public static String getSHA1(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

}
