/*
 * Room-list click handler for the second detail screen. It opens the member screen, passing the
 * mission id and type, only when the tapped room is the one the user is currently in.
 */
package com.quararex.dungeonstriker.game;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CalendarRoomItemClickListener implements AdapterView.OnItemClickListener
{
    final CalendarDetailActivity2 calendarDetailActivity2;

    CalendarRoomItemClickListener(CalendarDetailActivity2 calendardetailactivity2)
    {
        calendarDetailActivity2 = calendardetailactivity2;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The row id l, not the position i, indexes Rooms and is checked against its size first. A
        // null mission or a null room list ignores the click.
        if (calendarDetailActivity2.mission != null
                && calendarDetailActivity2.mission.Rooms != null
                && calendarDetailActivity2.mission.Rooms.size() > (int) l)
        {
            String s = calendarDetailActivity2.mission.Rooms
                    .get((int) l).RoomId;
            String s1 = calendarDetailActivity2.mission.CurrentRoomId;
            // A null RoomId never matches, so rooms other than CurrentRoomId do nothing.
            if (s != null && s.equals(s1))
            {
                Intent intent = new Intent(calendarDetailActivity2.activity,
                        com.quararex.dungeonstriker.game.MissionMemberActivity2.class);
                intent.putExtra("mission_id", calendarDetailActivity2.missionId);
                intent.putExtra("mission_type", calendarDetailActivity2.missionType);
                // Request code 5 identifies this launch when its result comes back to the
                // activity.
                calendarDetailActivity2.activity.startActivityForResult(intent, 5);
            }
        }
    }

}
