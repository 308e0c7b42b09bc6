/*
 * Consumes the month's mission list from the server and rebuilds the calendar state held by the
 * fragment: the raw month entries, a map from date string to missions, the mission list for the
 * selected day and a new grid adapter that marks days with missions. The pull-to-refresh indicator
 * is completed whether or not data arrived.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.game.adapter.CalendarGridAdapter;
import com.quararex.dungeonstriker.game.adapter.MissionListAdapter;
import com.quararex.dungeonstriker.game.model.MissionMonth;

import java.util.ArrayList;
import java.util.HashMap;

class MissionMonthListener implements Response.Listener<MissionMonth> {
    final CalendarFragment fragment;

    MissionMonthListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(MissionMonth response) {
        handleMonthResponse(response);
    }

    public void handleMonthResponse(MissionMonth data) {
        fragment.loadingDialog.dismiss();
        // A null reply or a null ReturnObject leaves the previous months, map and adapters in
        // place.
        if (data != null && data.ReturnObject != null) {
            fragment.missionMonths = data.ReturnObject;

            fragment.missionsByDate = new HashMap<String, ArrayList<MissionMonth.BaseMissionS>>();
            for (MissionMonth.BaseMissionMonth bmm : fragment.missionMonths) {
                ArrayList<MissionMonth.BaseMissionS> data1 = bmm.Missions;
                // Entries that share a MissionDate overwrite each other, so the last one wins.
                fragment.missionsByDate.put(bmm.MissionDate, data1);
                // show the missions of the currently selected day
                for (int i = 0; i < fragment.missionMonths.size(); i++) {
                    // Compares each entry against the selected day's key, built from the year, the
                    // padded month and the padded day. If no entry matches, the list keeps its
                    // previous adapter.
                    if (fragment.missionMonths.get(i).MissionDate.equals(fragment.year + "-" + fragment.padTwoDigits(fragment.month) + "-" + fragment.padTwoDigits(fragment.day))) {
                        fragment.missionAdapter = new MissionListAdapter(fragment.activity, fragment.missionMonths.get(i).Missions);
                        fragment.missionListView.setAdapter(fragment.missionAdapter);
                        break;
                    }
                }
            }

            // Rebuilt on every reply so the grid picks up the fresh map while keeping the
            // fragment's selectedIndex highlighted.
            fragment.calendarAdapter = new CalendarGridAdapter(fragment.activity, fragment.year, fragment.month, fragment.day, fragment.dayNumbers, fragment.daysOfMonth, fragment.firstDayOfWeek, fragment.selectedIndex);
            fragment.calendarAdapter.setMissionsByDate(fragment.missionsByDate);
            fragment.calendarGrid.setAdapter(fragment.calendarAdapter);
        }
        fragment.pullToRefreshList.onRefreshComplete();
    }
}
