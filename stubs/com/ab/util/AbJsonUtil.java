// Stand-in for AndBase's AbJsonUtil (com.ab.util): JSON to and from objects through Gson.
package com.ab.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

public class AbJsonUtil {

	private static final Gson gson = new Gson();

	public static Object fromJson(String json, Class<?> clazz) {
		return gson.fromJson(json, clazz);
	}

	/** JSON 有错时返回 null. */
	public static Object fromJson(String json, TypeToken<?> typeToken) {
		try {
			return gson.fromJson(json, typeToken.getType());
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}
}
