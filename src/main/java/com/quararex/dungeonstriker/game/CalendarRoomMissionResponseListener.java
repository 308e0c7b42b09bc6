/*
 * Volley listener that refreshes the second detail screen from a Mission reply. It copies the
 * rooms, CurrentRoomId and Status onto the activity, then redraws the main room view, the room
 * list and the accept button.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.game.model.Mission;

class CalendarRoomMissionResponseListener implements Response.Listener<Mission>
{
    final CalendarDetailActivity2 calendarDetailActivity2;

    CalendarRoomMissionResponseListener(CalendarDetailActivity2 calendardetailactivity2)
    {
        calendarDetailActivity2 = calendardetailactivity2;
    }

    public void onResponse(Mission mission)
    {
        handleRoomMission(mission);
    }

    public void handleRoomMission(Mission mission)
    {
        calendarDetailActivity2.dismissLoading();
        // A null reply keeps the earlier mission and redraws from it.
        if (mission != null)
        {
            calendarDetailActivity2.mission = mission.ReturnObject;
        }
        if (calendarDetailActivity2.mission != null)
        {
        	calendarDetailActivity2.rooms = calendarDetailActivity2.mission.Rooms;
        	calendarDetailActivity2.roomFilter = calendarDetailActivity2.mission.CurrentRoomId;
        	calendarDetailActivity2.selectedRoom = calendarDetailActivity2.mission.Status;
        	// dataLoaded makes the mission info and reward list bind only on the first reply;
        	// later replies redraw only the room views and the button.
        	if(!calendarDetailActivity2.dataLoaded){
	        	calendarDetailActivity2.bindMissionInfo();
				calendarDetailActivity2.updateRewardList();
				calendarDetailActivity2.dataLoaded = true;
        	}
			calendarDetailActivity2.updateMainRoomView();
			calendarDetailActivity2.refreshRooms();
			calendarDetailActivity2.updateAcceptButton();
        }

    }

}
