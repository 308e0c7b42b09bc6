package com.quararex.dungeonstriker.utils;

public class StringUtils {

	/** True for null and "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * The sign-in SDK's callbacks succeed with code 0 and a session id or token; any other code,
	 * or a missing id, is a failure.
	 */
	public static boolean isLoginSuccess(int code, String sessionId) {
		return code == 0 && !isEmpty(sessionId);
	}
}
