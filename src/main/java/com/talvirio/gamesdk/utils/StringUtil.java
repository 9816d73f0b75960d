/*
 * String helpers for request building: an emptiness check through the common StringUtils, plus
 * null-to-empty conversion.
 */
package com.talvirio.gamesdk.utils;

import com.talvirio.common.StringUtils;

public class StringUtil {

	public static boolean isStringEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

	/**
	 * 请求参数取值，null转为""
	 */
	public static String getStringParameter(String str) {
		return str == null ? "" : str;
	}
}
