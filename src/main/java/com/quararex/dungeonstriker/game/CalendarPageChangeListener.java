/*
 * Keeps the calendar fragment's month and year labels in step with the pager by mapping each
 * selected page to a month.
 */
package com.quararex.dungeonstriker.game;

import android.support.v4.view.ViewPager;

import java.util.Calendar;

class CalendarPageChangeListener implements ViewPager.OnPageChangeListener{
	final CalendarMainFragment fragment;
	CalendarPageChangeListener(CalendarMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		Calendar calendar = CalendarUtils.getCalendarForPage(position);
		fragment.currentYear = calendar.get(Calendar.YEAR) + "";
		// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, which is padded to two digits,
		// so March becomes "03".
		fragment.currentMonth = CalendarUtils.formatTwoDigits(calendar.get(Calendar.MONTH) + 1);
		fragment.monthText.setText(fragment.currentMonth);
		fragment.yearText.setText(fragment.currentYear);
	}	
}
