package com.quararex.dungeonstriker.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.quararex.dungeonstriker.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Bottom picker for a birthday: year, month and day wheels with close and finish buttons, like
 * AddressPicker. The day wheel always holds the days of the chosen year and month.
 */
public class BirthdayPicker extends FrameLayout {
	static final String TAG = BirthdayPicker.class.getSimpleName();
	/** The first year on the year wheel; the last is the current year. */
	static final int FIRST_YEAR = 1900;
	WheelView year;
	WheelView month;
	WheelView day;
	AddressPicker.HideListener cancelListener;
	AddressPicker.FinishListener confirmListener;
	private Context context;

	/**
	 * The wheels start at date; a null date starts them at today.
	 */
	public BirthdayPicker(Context context, Date date) {
		super(context);
		this.context = context;
		Calendar start = Calendar.getInstance();
		if (date != null) {
			start.setTime(date);
		}
		View view = LayoutInflater.from(context).inflate(R.layout.picker_date, null);
		year = (WheelView) view.findViewById(R.id.year);
		month = (WheelView) view.findViewById(R.id.month);
		day = (WheelView) view.findViewById(R.id.day);
		Button closeButton = (Button) view.findViewById(R.id.close_bottom);
		Button finishButton = (Button) view.findViewById(R.id.finish_bottom);
		closeButton.setOnClickListener(new PickerCancelClickListener(this));
		finishButton.setOnClickListener(new PickerConfirmClickListener(this));
		addView(view);

		int lastYear = Math.max(Calendar.getInstance().get(Calendar.YEAR), start.get(Calendar.YEAR));
		String[] years = new String[lastYear - FIRST_YEAR + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(FIRST_YEAR + i);
		}
		year.setViewAdapter(new ArrayWheelAdapter<String>(context, years));
		year.setCurrentItem(start.get(Calendar.YEAR) - FIRST_YEAR);
		month.setViewAdapter(new ArrayWheelAdapter<String>(context, numbers(12)));
		month.setCurrentItem(start.get(Calendar.MONTH));
		updateDays(year, month, day);
		day.setCurrentItem(start.get(Calendar.DAY_OF_MONTH) - 1);

		// A new year or month changes how many days the day wheel offers.
		PickerScrollListener dayCounter = new PickerScrollListener(this);
		year.addChangingListener(dayCounter);
		month.addChangingListener(dayCounter);
	}

	/**
	 * Fills the day wheel with the days of the month the year and month wheels show, e.g. 29 for
	 * February 2000 and 28 for February 1985. A day past the new month's end moves to its last day.
	 */
	void updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(FIRST_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int current = Math.min(day.getCurrentItem(), days - 1);
		day.setViewAdapter(new ArrayWheelAdapter<String>(context, numbers(days)));
		day.setCurrentItem(current);
	}

	/** The chosen date as yyyy-MM-dd, e.g. 1985-01-01. */
	public String getDateString() {
		return String.format(Locale.US, "%04d-%02d-%02d", FIRST_YEAR + year.getCurrentItem(),
				month.getCurrentItem() + 1, day.getCurrentItem() + 1);
	}

	public void setHideBottomListener(AddressPicker.HideListener listener) {
		cancelListener = listener;
	}

	public void setfinishBottomListener(AddressPicker.FinishListener listener) {
		confirmListener = listener;
	}

	/** "1" to "count". */
	private static String[] numbers(int count) {
		String[] items = new String[count];
		for (int i = 0; i < count; i++) {
			items[i] = String.valueOf(i + 1);
		}
		return items;
	}
}
