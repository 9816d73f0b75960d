/*
 * Holds string settings keyed by name and parses them on each typed read. A missing key and an
 * empty value both read as empty; getInt then returns 0 and the other numeric and boolean getters
 * return null.
 */
package com.talvirio.overseas.center.sdk.utils;

import com.talvirio.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class XianYuParams {

	public static final int DEFAULT_INT = 0;
	public static final String DEFAULT_STRING = "";
	
	private Map<String, String> configMap = new HashMap<String, String>();
	
	public XianYuParams() {
		
	}
	
	/**
	 * Copies each entry, so later changes to the source map do not affect this object; a null map
	 * gives an empty one.
	 */
	public XianYuParams(Map<String, String> baseYcParamMap) {
		this();
		if (baseYcParamMap != null) {
			for (String key : baseYcParamMap.keySet()) {
				put(key, baseYcParamMap.get(key));
			}
		}
	}
	
	public boolean contains(String key) {
		return configMap.containsKey(key);
	}
	
	public void put(String key, String value) {
		configMap.put(key, value);
	}
	
	/**
	 * A key stored with a null value returns null here, not an empty string.
	 */
	public String getString(String key) {
		if (configMap.containsKey(key)) {
			return configMap.get(key);
		}
		return "";
	}
	
	/**
	 * Text that is not an int, such as "1.5", throws NumberFormatException; the Float, Double,
	 * Long, Short and Byte getters behave the same way.
	 */
	public int getInt(String key) {
		String value = getString(key);
		if (StringUtils.isEmpty(value))
			return 0;
		return Integer.parseInt(value);
	}
	
	public Float getFloat(String key) {
		String value = getString(key);
		if (StringUtils.isEmpty(value))
			return null;
		return Float.parseFloat(value);
	}
	
	public Double getDouble(String key) {
		String value = getString(key);
		if (StringUtils.isEmpty(value))
			return null;
		return Double.parseDouble(value);
	}
	
	public Long getLong(String key) {
		String value = getString(key);
		if (StringUtils.isEmpty(value))
			return null;
		return Long.parseLong(value);
	}
	
	/**
	 * Only "true", ignoring case, gives TRUE; "1" or "yes" gives FALSE.
	 */
	public Boolean getBoolean(String key) {
		String value = getString(key);
		if (StringUtils.isEmpty(value))
			return null;
		return Boolean.parseBoolean(value);
	}
	
	public Short getShort(String key) {
		String value = getString(key);
		if (StringUtils.isEmpty(value))
			return null;
		return Short.parseShort(value);
	}
	
	public Byte getByte(String key) {
		String value = getString(key);
		if (StringUtils.isEmpty(value))
			return null;
		return Byte.parseByte(value);
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		for (String key : configMap.keySet()) {
			builder.append(key);
			builder.append("=");
			builder.append(configMap.get(key));
			builder.append("\n");
		}
		return builder.toString();
	}
}
