/*
 * Opens the detail screen for a tapped mission in the calendar's day list, passing the mission's
 * daily id and type as intent extras.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.dungeonstriker.game.model.MissionMonth;
import com.quararex.dungeonstriker.utility.BuilderIntent;

import java.util.ArrayList;

class MissionItemClickListener implements AdapterView.OnItemClickListener {
    final CalendarFragment fragment;

    MissionItemClickListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<MissionMonth.BaseMissionS> missions = fragment.missionAdapter.getMissions();
        // An unset or empty list means there is nothing to open, so the tap is ignored.
        if (missions == null || missions.size() == 0)
            return;
        // Indexes by the row id rather than by the position, so the adapter's ids must equal list
        // indexes.
        MissionMonth.BaseMissionS missionS = missions.get((int) id);
        if (missionS != null) {
            new BuilderIntent(fragment.activity, CalendarDetailActivity2.class)
                    .putExtra("mission_id", missionS.MissionDailyId)
                    .putExtra("mission_type", missionS.Type)
                    .start();
        }
    }
}
