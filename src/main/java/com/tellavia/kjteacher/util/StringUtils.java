/*
 * Maps null and the literal text "null" to an empty string; any other input passes through
 * unchanged.
 */
package com.tellavia.kjteacher.util;

public class StringUtils {

	public static String checkEmpty(String str) {
		return str == null || "null".equals(str) ? "" : str;
	}
}
