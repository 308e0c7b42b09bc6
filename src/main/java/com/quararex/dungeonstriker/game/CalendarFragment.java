/*
 * Renders one month of a paged calendar together with that month's missions. The page number from
 * the arguments becomes a Calendar through CalendarUtils. From it, onCreate derives the year, the
 * 1-based month, the month's length, its first weekday and the previous month's length, then fills
 * the 42 grid cells. onCreateView shows that grid as the header of a pull-to-refresh mission list
 * and requests the month's missions. The response, refresh, day-click and mission-click handling
 * go to separate listener objects built with this fragment.
 */
package com.quararex.dungeonstriker.game;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.game.adapter.CalendarGridAdapter;
import com.quararex.dungeonstriker.game.adapter.MissionListAdapter;
import com.quararex.dungeonstriker.game.model.MissionMonth;
import com.quararex.dungeonstriker.main.BaseFragment;
import com.quararex.dungeonstriker.utils.CalendarUtil;
import com.quararex.dungeonstriker.utils.DateUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.CustomGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CalendarFragment extends BaseFragment {
	public static final String TAG = CalendarFragment.class.getSimpleName();
	public static final String PAGE_ARG = "page";

	ArrayList<MissionMonth.BaseMissionMonth> missionMonths = new ArrayList<MissionMonth.BaseMissionMonth>();

	PreferenceHelper requestCache;

	HashMap<String, ArrayList<MissionMonth.BaseMissionS>> missionsByDate = null;

	CustomGridView calendarGrid;

	// 日历翻页的时候回给这个类传递一个页号
	private int pageIndex;

	// 当前页对应的日历
	private Calendar calendar;

	// 月份上旁边的年份和月份
	int year;
	int month;

	// 被选中日期的天数
	int day;
	// 今天的年、月、日
	private int todayYear;
	private int todayMonth;
	private int todayDay;

	// dayNumbers 存储日历每一格显示的日期
	CalendarGridAdapter calendarAdapter;
	int[] dayNumbers = new int[42];


	// 这个类主要是用来确定闰年的由year month这两个参数确定一个月的天数
	private CalendarUtil calendarUtil = new CalendarUtil();

	// 是否是闰年
	private boolean leapYear = false;

	// 本月的的天数
	int daysOfMonth = 0;

	// 月的第一天星期几
	int firstDayOfWeek = 0;

	// 上一个月的天数
	private int daysOfPrevMonth = 0;
	// 被选中项
	private Date selectedDate;
	int selectedIndex = -1;
	
	/**
	 * The page number is kept in the arguments bundle, which survives the fragment being
	 * recreated.
	 */
	public static Fragment newInstance(int page) {
		Fragment fragment = new CalendarFragment();
		Bundle args = new Bundle();
		args.putInt(PAGE_ARG, page);
		fragment.setArguments(args);
		ToastUtils.log(TAG, "page =" + page);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getArguments is non-null only when the fragment was built through newInstance.
		pageIndex  = getArguments().getInt(PAGE_ARG);
		calendar = CalendarUtils.getCalendarForPage(pageIndex);
		initToday();
		
		// day is today's day of the month, whatever month this page shows.
		selectedDate = new Date();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based; month holds 1 to 12, which the day math and the request URL
		// use.
		month = calendar.get(Calendar.MONTH) + 1;
		day =DateUtils.getDayOfMonth(selectedDate);
		refreshCalendar();
		requestCache = PreferenceHelper.getInstance(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.game_calendar_layout, container,
				false);

		calendarAdapter = new CalendarGridAdapter(activity, year,
				month, day, dayNumbers, daysOfMonth, firstDayOfWeek,selectedIndex);
		
		pullToRefreshList = (PullToRefreshListView) view
				.findViewById(R.id.mission_list);
		missionListView = pullToRefreshList.getRefreshableView();
		
		
		View calendarView = LayoutInflater.from(activity).inflate(
				R.layout.calendar_view, null);
		calendarGrid = (CustomGridView) calendarView
				.findViewById(R.id.calendar);
		calendarGrid.setAdapter(calendarAdapter);
		
		// The calendar grid scrolls with the list as its first row, so positions passed to the
		// mission click listener are shifted by one.
		missionListView.addHeaderView(calendarView);
		
		// Starts with no missions; loadMonthMissions below fetches them.
		missionAdapter = new MissionListAdapter(activity, null);
		missionListView.setAdapter(missionAdapter);


		missionListView.setOnItemClickListener(new MissionItemClickListener(this));
        pullToRefreshList.setOnRefreshListener(new CalendarRefreshListener(this));
        // The month is requested again every time the view is created.
        loadMonthMissions();
        calendarGrid.setOnItemClickListener(new DayClickListener(this));

		return view;
	}

	/**
	 * daysOfMonth, firstDayOfWeek and daysOfPrevMonth must be set before fillDayNumbers reads
	 * them; the previous month's length uses this year's leap flag. The date string is
	 * zero-padded, so month 3 and day 7 give -03-07 after the year.
	 */
	public void refreshCalendar() {
		leapYear = calendarUtil.isLeapYear(year);
		daysOfMonth = calendarUtil.getDaysInMonth(leapYear, month);
		firstDayOfWeek = calendarUtil.getFirstDayOfWeek(year, month);
		ToastUtils.log("", "daysOfMonth=" + daysOfMonth + "dayOfWeek=" + firstDayOfWeek);
		daysOfPrevMonth = calendarUtil.getDaysInMonth(leapYear,month - 1);
		String format = year + "-" + String.format("%02d", month) + "-"+ String.format("%02d", day);
        selectedDate = DateUtils.parseDate(format);
		fillDayNumbers(year, month);
	}

	/**
	 * Fills 42 cells, six weeks of seven. Example: with firstDayOfWeek 3, daysOfPrevMonth 30 and
	 * daysOfMonth 31, cells 0-2 get 28, 29, 30, cells 3-33 get 1-31, and cells 34-41 get 1-8.
	 */
	private void fillDayNumbers(int calendarYear, int calendarMonth) {

		int next_number = 1;
		for (int i = 0; i < dayNumbers.length; i++) {
			if (i < firstDayOfWeek) {
				dayNumbers[i] = daysOfPrevMonth - firstDayOfWeek + 1 + i;

			} else if (i >= firstDayOfWeek + daysOfMonth) {
				dayNumbers[i] = next_number;
				next_number++;
			} else {
				int day = i - firstDayOfWeek + 1;
				dayNumbers[i] = i - firstDayOfWeek + 1;
				// this day is today
				if (todayYear == calendarYear && todayMonth == calendarMonth
						&& todayDay == day) {
					selectedIndex = i;
		
				}
			}
		}
	}

	private void initToday() {
		Date today = new Date();
		Calendar todayCalendar = Calendar.getInstance();
		todayCalendar.setTime(today);
		todayYear = todayCalendar.get(Calendar.YEAR);
		// Adds 1 so the value compares with the 1-based month.
		todayMonth = todayCalendar.get(Calendar.MONTH) + 1;
		todayDay = todayCalendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Combines this page's year and month with the cell's day number; for leading or trailing
	 * cells that number belongs to a neighbouring month.
	 */
	public String formatDate(int position) {
		return year +"-"+String.format("%02d", month) + "-"+String.format("%02d", dayNumbers[position]);
	}
	
	ListView missionListView;
	MissionListAdapter missionAdapter;
	PullToRefreshListView pullToRefreshList;


	final void loadMonthMissions() {
		String url = RequestUrls.buildBasicUrl(activity,
				"/mission/getlist.aspx");
		// Dates are not zero-padded: for month 2 with 28 days the range is year-2-1 to year-2-28.
		url = url + "&type=month&begindate=" + year + "-" + month + "-" + "1" + "&enddate="
				+ year +"-"+ month + "-" + daysOfMonth;
		ApiClient.getTyped(activity, url, null,
				new MissionMonthListener(this), MissionMonth.class,
				loadingDialog);
	}
	/**
	 * 7 becomes 07; numbers of 10 and above are unchanged.
	 */
	final String padTwoDigits(int number) {
		return number < 10 ? "0" + number : String.valueOf(number);
	}
}
