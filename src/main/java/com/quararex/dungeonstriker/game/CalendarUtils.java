/*
 * Month arithmetic for a paged calendar: page 500 stands for the current month, and each page away
 * from it shifts one month. Also pads numbers to two digits for display.
 */
package com.quararex.dungeonstriker.game;

import java.text.DecimalFormat;
import java.util.Calendar;

public class CalendarUtils {
	public static String formatTwoDigits(int num) 
	{
	   // The "00" pattern pads to at least two digits: 7 becomes "07" and 12 stays "12".
	   DecimalFormat myFormatter = new DecimalFormat("00");
	   String output = myFormatter.format(num);
	   return output;
	}
	
	public static Calendar getCalendarForPage(int pageIndex) {
		Calendar calendar = Calendar.getInstance();
		// Each call starts from now and steps one month at a time. For example, page 502 steps
		// forward twice, so a current March gives May, and page 499 gives February.
		if (pageIndex > 500) {
			for (int i = 0; i < pageIndex - 500; ++i) {
				calendar = nextMonth(calendar);
			}
		} else if (pageIndex < 500) {
			for (int i = 0; i < 500 - pageIndex; ++i) {
				calendar = previousMonth(calendar);
			}
		}
		return calendar;
	}
	private static Calendar previousMonth(Calendar old) {
		int m = old.get(Calendar.MONTH);
		int y = old.get(Calendar.YEAR);
		int previousM = m - 1;
		if (previousM == -1) {
			previousM = 11;
			y -= 1;
		}
		// Day 1 is set before the month changes, so a date such as January 31 does not roll over
		// into March.
		old.set(Calendar.DAY_OF_MONTH, 1);
		old.set(Calendar.MONTH, previousM);
		old.set(Calendar.YEAR, y);
		return old;
	}
	private static Calendar nextMonth(Calendar old) {
		int m = old.get(Calendar.MONTH);
		int y = old.get(Calendar.YEAR);
		int nextM = m + 1;
		if (nextM == 12) {
			nextM = 0;
			y += 1;
		}
		old.set(Calendar.DAY_OF_MONTH, 1);
		old.set(Calendar.MONTH, nextM);
		old.set(Calendar.YEAR, y);
		return old;
	}
}
