/*
 * Supplies a six-week month grid with one view per day, each a vertical stack of the day number
 * and a label line. The Calendar passed in is walked back to the Sunday before the month's first
 * day, then forward through 42 days, recording each one as a Date. The month of that Calendar
 * decides which cells are drawn in the in-month colours. Today's cell gets a highlight and a
 * "TODAY!" label.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarDateAdapter extends BaseAdapter {
    Resources resources;
    private Activity activity;

    /**
     * Used as a moving cursor; buildDates leaves it 42 days past the grid's first cell.
     */
    private Calendar monthCursor = Calendar.getInstance();
    /**
     * Captured once when the adapter is created; later days are not picked up.
     */
    private Calendar todayCalendar = Calendar.getInstance();

    /**
     * Zero-based Calendar.MONTH of the shown month, set by resetToWeekStart and compared with each
     * cell's month.
     */
    private int currentMonth = 0;


    ArrayList<Date> dates;

    public CalendarDateAdapter(Activity activity) {
        this.activity = activity;
        this.resources = this.activity.getResources();
    }

    public CalendarDateAdapter(Activity a, Calendar monthCursor) {
        // The caller's Calendar object is stored rather than copied, so building the dates moves
        // it.
        this.monthCursor = monthCursor;
        this.activity = a;
        this.resources = this.activity.getResources();
        dates = buildDates();
    }


    //
    // PRIVATE
    // =================================================

    private void resetToWeekStart() {
        monthCursor.set(Calendar.DATE, 1);
        currentMonth = monthCursor.get(Calendar.MONTH);

        // this works even when 1st of month is on a sunday
        // will subtract 7 days from monthCursor in this case
        int weekDay = monthCursor.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY; //偏移天数

        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so a Sunday first gives -1 here and is
        // treated as six days past Monday.
        if (weekDay < 0) {
            weekDay = 6;
        }

        // Steps back to the Monday of that week, and the next line steps back one more day to the
        // Sunday. For example, a Wednesday first (weekDay 2) starts the grid on the Sunday just
        // before it.
        monthCursor.add(Calendar.DAY_OF_WEEK, -weekDay);
        monthCursor.add(Calendar.DATE, -1);
    }

    private ArrayList<Date> buildDates() {
        resetToWeekStart();
        ArrayList<Date> cells = new ArrayList<Date>();

        // 42 cells make six full weeks, which covers the largest case of seven leading days plus
        // 31 days of the month.
        for (int i = 1; i <= 42; i++) {
            cells.add(monthCursor.getTime());
            monthCursor.add(Calendar.DATE, 1);
        }
        return cells;
    }


    //
    // Adapter overrides
    // ===============================================

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh layout is built for every position; the recycled view passed in is not reused.
        LinearLayout layout = new LinearLayout(activity);

        layout.setGravity(Gravity.CENTER);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(resources.getColor(R.color.white));

        // RETRIEVE A DATE OBJECT IN ORDER TO GET A DAY NUMBER
        Date date = (Date) getItem(position);

        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        int currentMonthCal = dateCal.get(Calendar.MONTH);
        int dayValue = dateCal.get(Calendar.DAY_OF_WEEK);

        layout.setBackgroundColor(resources.getColor(R.color.white));

        TextView dateTextedView = new TextView(activity);
        dateTextedView.setGravity(Gravity.CENTER_HORIZONTAL);
        dateTextedView.setTextSize(9);

        // Compared by year, month and day in the default time zone, so the time of day is ignored.
        if (isSameDay(todayCalendar.getTime(), date)) {
            layout.setBackgroundColor(resources.getColor(R.color.main_font_color));
            dateTextedView.setText("TODAY!");
        }

        TextView dayTextView = new TextView(activity);
        dayTextView.setGravity(Gravity.CENTER_HORIZONTAL);

        // Cells of the shown month get red text; leading and trailing days from neighbouring
        // months get the main_bg and yellow colour pair.
        if (currentMonthCal == currentMonth) {
            dateTextedView.setTextColor(resources.getColor(R.color.global_red));
            dayTextView.setTextColor(resources.getColor(R.color.global_red));
        } else {
            dayTextView.setTextColor(resources.getColor(R.color.main_bg));
            dateTextedView.setTextColor(resources.getColor(R.color.yellow_font_color));
        }
        dayTextView.setText(String.valueOf(date.getDate()));
        //设置布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(dayTextView, layoutParams);

        LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        layout.addView(dateTextedView, dateParams);

        return layout;
    }

    private Boolean isSameDay(Date date1, Date date2) {
        if (date1.getYear() == date2.getYear() && date1.getMonth() == date2.getMonth() && date1.getDate() == date2.getDate()) {
            return true;
        }
        return false;
    }


}
