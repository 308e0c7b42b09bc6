/*
 * Reacts to a tap on a calendar grid cell by marking that cell as selected. For cells inside the
 * shown month it also swaps the mission list to that day's missions.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.dungeonstriker.game.adapter.MissionListAdapter;

class DayClickListener implements AdapterView.OnItemClickListener {
    final CalendarFragment fragment;

    DayClickListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.calendarAdapter.setSelectedPosition(position);
        // Redraws the grid so the new selection is painted, even for padding cells outside the
        // month.
        fragment.calendarAdapter.notifyDataSetChanged();

        // Only positions from firstDayOfWeek to firstDayOfWeek + daysOfMonth - 1 are real days,
        // e.g. an offset of 3 and 30 days give positions 3 to 32.
        if (position < fragment.daysOfMonth + fragment.firstDayOfWeek && position >= fragment.firstDayOfWeek) {
            // Before the first month load the map is null, and the list is left unchanged.
            if (fragment.missionsByDate != null) {
                if (fragment.missionsByDate.containsKey(fragment.formatDate(position))) {
                    fragment.missionAdapter = new MissionListAdapter(fragment.activity, fragment.missionsByDate.get(fragment.formatDate(position)));
                    fragment.missionListView.setAdapter(fragment.missionAdapter);
                } else {
                    // formatDate(position) must match the MissionDate keys; a day without an entry
                    // gets an adapter over a null list, which replaces the previous day's
                    // missions.
                    fragment.missionAdapter = new MissionListAdapter(fragment.activity, null);
                    fragment.missionListView.setAdapter(fragment.missionAdapter);
                }
            }
        }
    }
}
