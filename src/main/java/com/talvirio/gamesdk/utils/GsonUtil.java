/*
 * Produces a canonical JSON string for signing by sorting object keys at every depth while keeping
 * arrays in their order.
 */
package com.talvirio.gamesdk.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.TreeMap;

public class GsonUtil {

	/**
	 * 按key的字典序重排json(含嵌套对象)，用于签名
	 */
	public static String sortJson(String json) {
		return sort(JsonParser.parseString(json)).toString();
	}

	private static JsonElement sort(JsonElement element) {
		if (element.isJsonObject()) {
			JsonObject sorted = new JsonObject();
			// TreeMap sorts keys with String compareTo, so "B" comes before "a"; for example,
			// {"b":1,"a":{"d":2,"c":3}} becomes {"a":{"c":3,"d":2},"b":1}.
			for (Map.Entry<String, JsonElement> entry : new TreeMap<>(element.getAsJsonObject().asMap()).entrySet()) {
				sorted.add(entry.getKey(), sort(entry.getValue()));
			}
			return sorted;
		}
		if (element.isJsonArray()) {
			JsonArray sorted = new JsonArray();
			// Array order is kept; only objects inside arrays are sorted.
			for (JsonElement item : element.getAsJsonArray()) {
				sorted.add(sort(item));
			}
			return sorted;
		}
		// Primitives and JSON null are returned as they are.
		return element;
	}
}
