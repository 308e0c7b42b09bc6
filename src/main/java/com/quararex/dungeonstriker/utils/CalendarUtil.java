package com.quararex.dungeonstriker.utils;

import java.util.Calendar;

/**
 * Month facts for the calendar grid. Months are 1 to 12 (CalendarFragment's month); weeks start
 * on Sunday.
 */
public class CalendarUtil {

	public boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/**
	 * Days in month. Month 0 is the December before January (the previous month of January), so
	 * it has 31 days.
	 */
	public int getDaysInMonth(boolean leapYear, int month) {
		switch (month) {
		case 2:
			return leapYear ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}

	/**
	 * The weekday of the month's first day, counted from Sunday = 0: the number of leading grid
	 * cells before day 1.
	 */
	public int getFirstDayOfWeek(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
	}
}
