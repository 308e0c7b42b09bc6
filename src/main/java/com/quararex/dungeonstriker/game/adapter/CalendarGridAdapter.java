/*
 * Draws the month grid shown by the calendar fragment, one cell per entry of a day-number array
 * supplied by the caller. Cells from firstDayOffset to firstDayOffset + daysInMonth - 1 are the
 * month's days. A day shows a mission marker when its getDateKey key is in the mission map, the
 * selected cell gets a selection background, and today's cell is painted blue. The caller sets the
 * selection with setSelectedPosition and the map with setMissionsByDate, then triggers a redraw.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.model.MissionMonth;
import com.quararex.dungeonstriker.utils.DateUtils;
import com.quararex.dungeonstriker.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CalendarGridAdapter extends BaseAdapter {
    final static String TAG = CalendarGridAdapter.class.getName();
    private Context context;
    private int selectedPosition;
    private int[] dayNumbers;
    /**
     * Today's date, captured at construction with a one-based month so it can be compared with the
     * displayed date.
     */
    private int currentYear, currentMonth, currentDay;
    // days in month
    private int daysInMonth = 0;
    // day offset
    private int firstDayOffset = 0;
    /**
     * month is compared directly with the one-based currentMonth and is used as it is in the map
     * key.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Width in pixels of one of the seven columns; the cell height is two thirds of it.
     */
    private int cellWidth;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    Date today = new Date();

    private HashMap<String, ArrayList<MissionMonth.BaseMissionS>> missionsByDate;

    public CalendarGridAdapter(Context context, int year, int month, int day,
                               int[] dayNumbers, int daysInMonth, int firstDayOffset, int selectedPosition) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.dayNumbers = dayNumbers;
        this.daysInMonth = daysInMonth;
        this.firstDayOffset = firstDayOffset;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);

        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        this.day = day;
        this.year = year;
        this.month = month;
        cellWidth = ScreenUtil.getScreenWidth(this.context) / 7;
    }

    @Override
    public int getCount() {
        // Months that spill past five rows use the full array, and all others show exactly 35
        // cells. For example, 31 days with an offset of 5 give 36, so dayNumbers.length cells are
        // shown; 30 days with an offset of 3 give 33, so 35 are shown. dayNumbers must therefore
        // hold at least 35 values.
        if (getCellCount() > 35)
            return dayNumbers.length;
        else return 35;
    }

    public void setMissionsByDate(
            HashMap<String, ArrayList<MissionMonth.BaseMissionS>> missionsByDate) {
        this.missionsByDate = missionsByDate;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Builds the map key with a zero-padded month and day, e.g. month 3, day 7 gives
     * "<year>-03-07". The key names a real date only for in-month positions.
     */
    public String getDateKey(int position) {
        return year + "-" + String.format("%02d", month) + "-" + String.format("%02d", dayNumbers[position]);
    }

    public Date getDate(int position) {
        String key = getDateKey(position);
        return DateUtils.parseDate(key);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Number of grid positions up to the end of the month, counting the leading offset cells.
     */
    public int getCellCount() {
        return daysInMonth + firstDayOffset;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Inflates only when no recycled cell is offered, and keeps the looked-up child views in a
        // ViewHolder tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_weight_item, null);
            vh.dayText = (TextView) convertView.findViewById(R.id.day);
            vh.stateIcon = (ImageView) convertView.findViewById(R.id.state);
            vh.cellLayout = (RelativeLayout) convertView.findViewById(R.id.calendar_item);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Sets the cell size on every bind, e.g. a 1080-pixel-wide screen gives cells of 154 by
        // 102 pixels.
        convertView.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellWidth * 2 / 3));
        vh.dayText.setText(String.valueOf(dayNumbers[position]));
        // Hidden first so that a recycled cell never keeps a marker from another day.
        vh.stateIcon.setVisibility(View.GONE);
        if (position < (this.daysInMonth + this.firstDayOffset) && position >= this.firstDayOffset) {
            //有任务直接显示圈圈
            vh.dayText.setTextColor(context.getResources().getColor(R.color.main_font_color));
            if (this.missionsByDate != null && this.missionsByDate.containsKey(getDateKey(position))) {
                vh.stateIcon.setVisibility(View.VISIBLE);
                ArrayList<MissionMonth.BaseMissionS> items = this.missionsByDate.get(getDateKey(position));
                // The today check compares year, month and day, e.g. "<year>-3-7".
                String currentDatas = this.year + "-" + this.month + "-" + dayNumbers[position];
                String today = this.currentYear + "-" + this.currentMonth + "-" + this.currentDay;

                if (currentDatas.equals(today)) {
                    // Today's cell uses a different marker from other days that have missions.
                    vh.stateIcon.setBackgroundResource(R.drawable.calendar_hasmission2);
                } else {
                    vh.stateIcon.setBackgroundResource(R.drawable.calendar_hasmission1);
                }

                // Any mission with Type 1 overrides both markers, including today's.
                for (int j = 0; j < items.size(); j++) {
                    if (items.get(j).Type == 1) {
                        vh.stateIcon.setBackgroundResource(R.drawable.calendar_hasmission3);
                        break;
                    }
                }

            }
            if (selectedPosition == position) {//是当前选择的格子，可能是event所在格子或者当天格子
                // The selection background is skipped for today's cell, whose blue colouring is
                // applied below.
                if (!(this.year + "-" + this.month + "-" + dayNumbers[position]).equals(this.currentYear + "-" + this.currentMonth + "-" + this.currentDay)) { //event所在格子
                    vh.cellLayout.setBackgroundResource(R.drawable.calendar_selected);
                    vh.dayText.setTextColor(context.getResources().getColor(R.color.main_font_color));

                }
            } else {//先前的或之后的格子
                if ((this.year + "-" + this.month + "-" + dayNumbers[position]).equals(this.currentYear + "-" + this.currentMonth + "-" + this.currentDay)) {//当天包括有任务和无任务两种格子
                } else {
                    vh.cellLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    vh.dayText.setTextColor(context.getResources().getColor(R.color.main_font_color));
                }
            }
            // Applied last so today's blue background and white text win over both the selected
            // and the plain styles.
            if ((this.year + "-" + this.month + "-" + dayNumbers[position]).equals(this.currentYear + "-" + this.currentMonth + "-" + this.currentDay)) {//当天包括有任务和无任务两种格子
                vh.cellLayout.setBackgroundColor(context.getResources().getColor(R.color.global_blue));
                vh.dayText.setTextColor(context.getResources().getColor(R.color.white));
            }
        }

        return convertView;
    }

    final class ViewHolder {
        public TextView dayText;
        public ImageView stateIcon;
        public RelativeLayout cellLayout;
    }


}
