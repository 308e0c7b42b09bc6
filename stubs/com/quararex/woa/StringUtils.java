// Stand-in for the sign-in SDK's text checks (com.quararex.woa.StringUtils).
package com.quararex.woa;

public class StringUtils {
    /** Null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Empty, blank or the text "null". */
    public static boolean isInvalid(String s) {
        return isEmpty(s) || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }
}
