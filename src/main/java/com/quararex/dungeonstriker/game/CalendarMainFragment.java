/*
 * Hosts a ViewPager of 1000 pages, each a CalendarFragment built from its position, and shows the
 * current month and year above it. newInstance keeps one shared instance in a static field, and
 * onDestroy clears that field when this instance is the one stored. Page changes go to a separate
 * listener object that is given this fragment.
 */
package com.quararex.dungeonstriker.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.main.BaseFragment;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.Calendar;

public class CalendarMainFragment extends BaseFragment {
	private ViewPager viewPager;
	private static CalendarMainFragment instance = null;
	TextView monthText;
	TextView yearText;
	String currentYear;
	String currentMonth;

	/**
	 * Returns the stored instance when one exists, so the position argument takes effect only on
	 * the first call.
	 */
	public static CalendarMainFragment newInstance(int position) {
		if (instance == null) {
			instance = new CalendarMainFragment();
			Bundle arguments = new Bundle();
			arguments.putInt("position", position);
			instance.setArguments(arguments);
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.calendar_main, container, false);
		// The pages live in the activity's fragment manager (support r7 has no child manager). The
		// pager gets its adapter and page before it is attached, so it builds only the months
		// around today, when it is first laid out (not inside the transaction that adds this
		// fragment).
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		viewPager.setAdapter(new MonthPagerAdapter(getFragmentManager()));
		// Page 500 sits in the middle of the 1000 pages, leaving 500 pages before it and 499
		// after.
		viewPager.setCurrentItem(500);
		// ViewPager treats a limit below 1 as 1, so one page on each side is kept.
		viewPager.setOffscreenPageLimit(0);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		monthText = (TextView) view.findViewById(R.id.tv_month);
		yearText = (TextView) view.findViewById(R.id.tv_year);
		// Month is zero-padded to two digits; both values come from the device clock at view
		// creation.
		currentMonth = CalendarUtils.formatTwoDigits(Calendar.getInstance()
				.get(Calendar.MONTH) + 1);
		currentYear = "" + Calendar.getInstance().get(Calendar.YEAR);
		monthText.setText(currentMonth);
		yearText.setText(currentYear);
	
		viewPager.setOnPageChangeListener(new CalendarPageChangeListener(this));
	}

	@Override
	public void setMenuVisibility(boolean visible) {
		super.setMenuVisibility(visible);
		if (this.getView() != null)
			this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ToastUtils.log("", "TASK ondestory");
		// Clears the static field only if it still points here, so a newer instance stored there
		// is kept.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		ToastUtils.log("", "TASK onResume");
	}

	@Override
	public void onStop() {
		super.onStop();
		ToastUtils.log("", "TASK onStop");
	}

	/**
	 * FragmentPagerAdapter first looks for an existing fragment for a position in the fragment
	 * manager and calls getItem only when none is found, so each page fragment is created once per
	 * manager.
	 */
	private class MonthPagerAdapter extends FragmentPagerAdapter {
		public MonthPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return CalendarFragment.newInstance(position);
		}

		@Override
		public int getCount() {
			// Fixed page count; positions run from 0 to 999.
			return 1000;
		}
	}
}
