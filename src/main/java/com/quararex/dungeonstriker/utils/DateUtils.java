package com.quararex.dungeonstriker.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Parses and formats the times the server sends. The server's format is SERVER_FORMAT, e.g.
 * "2014-08-08T02:53:47+08:00" (the offset may also come without the colon, "+0800"). Times are
 * shown in the device's time zone.
 */
public class DateUtils {

	public static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

	/** Patterns parseDate(String) tries, fullest first: "2014-08-08T02:53:47+08:00",
	 * "2014-08-08 02:53:47", "2014-08-08". */
	private static final String[] KNOWN_FORMATS = { SERVER_FORMAT, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };

	/**
	 * Parses text with one of the known patterns (server time, "yyyy-MM-dd HH:mm:ss" or
	 * "yyyy-MM-dd"); null when none fits.
	 */
	public static Date parseDate(String text) {
		for (String pattern : KNOWN_FORMATS) {
			Date date = parseDate(text, pattern);
			if (date != null) {
				return date;
			}
		}
		return null;
	}

	/**
	 * Parses the whole of text with pattern; null when text is null or does not fit. A zone
	 * offset written with a colon ("+08:00") is read like "+0800".
	 */
	public static Date parseDate(String text, String pattern) {
		if (text == null || pattern == null) {
			return null;
		}
		String value = text.trim();
		if (pattern.endsWith("Z")) {
			if (value.endsWith("Z")) {
				// UTC written as a letter
				value = value.substring(0, value.length() - 1) + "+0000";
			} else if (value.matches(".*[+-]\\d\\d:\\d\\d$")) {
				value = value.substring(0, value.length() - 3) + value.substring(value.length() - 2);
			}
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date date = format.parse(value, position);
		if (date == null || position.getIndex() != value.length()) {
			return null;
		}
		return date;
	}

	public static String format(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	/**
	 * Converts text from inPattern to outPattern, e.g. "2014-08-08 02:53:47" with
	 * "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd" gives "2014-08-08". Text that does not fit inPattern
	 * is tried with the other known patterns; text that fits none is returned as it is.
	 */
	public static String formatDate(String text, String inPattern, String outPattern) {
		Date date = parseDate(text, inPattern);
		if (date == null) {
			date = parseDate(text);
		}
		if (date == null) {
			return text == null ? "" : text;
		}
		return format(date, outPattern);
	}

	/** A server time in outPattern, e.g. "MM-dd" gives "08-08". */
	public static String formatDate(String text, String outPattern) {
		return formatDate(text, SERVER_FORMAT, outPattern);
	}

	/** The date of a server time, e.g. "2014-08-08". */
	public static String formatDate(String text) {
		return formatDate(text, SERVER_FORMAT, "yyyy-MM-dd");
	}

	/** Date and minute of a server time for list rows, e.g. "2014-08-08 02:53". */
	public static String formatTime(String text) {
		return formatDate(text, SERVER_FORMAT, "yyyy-MM-dd HH:mm");
	}

	/**
	 * A chat time as short as is still clear: "HH:mm" for today, "MM-dd HH:mm" within this year,
	 * "yyyy-MM-dd HH:mm" before that.
	 */
	public static String toDisplayTime(String text) {
		Date date = parseDate(text);
		if (date == null) {
			return text == null ? "" : text;
		}
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar now = Calendar.getInstance();
		if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
			return format(date, "yyyy-MM-dd HH:mm");
		}
		if (then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
			return format(date, "MM-dd HH:mm");
		}
		return format(date, "HH:mm");
	}

	/** The day of the month, 1 to 31. */
	public static int getDayOfMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
}
