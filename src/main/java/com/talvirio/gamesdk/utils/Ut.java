/*
 * Digit check: only ASCII 0-9, so "-5", "1.5" and "" fail.
 */
package com.talvirio.gamesdk.utils;

public class Ut {

	/**
	 * 非空且全为数字
	 */
	public static boolean isNumeric(String str) {
		return str != null && str.matches("[0-9]+");
	}
}
