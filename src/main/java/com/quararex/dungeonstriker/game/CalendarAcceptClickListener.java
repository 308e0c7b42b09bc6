/*
 * Accept-button handler for the second mission detail screen. It branches on selectedRoom, which
 * CalendarRoomMissionResponseListener copies from the mission Status.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

import com.quararex.dungeonstriker.R;
import com.umeng.analytics.MobclickAgent;

class CalendarAcceptClickListener implements View.OnClickListener
{
    final CalendarDetailActivity2 calendarDetailActivity2;

    CalendarAcceptClickListener(CalendarDetailActivity2 calendardetailactivity2)
    {
        calendarDetailActivity2 = calendardetailactivity2;
    }

    public void onClick(View view) {
    	// The analytics event is logged on every click, before the branch, even when the status
    	// leads to no action.
    	MobclickAgent.onEvent(calendarDetailActivity2.activity, "m2_accept_mission");
		if(calendarDetailActivity2.selectedRoom == 0) {
			calendarDetailActivity2.acceptMission();
		} else if(calendarDetailActivity2.selectedRoom == 2 || calendarDetailActivity2.selectedRoom == 3){
			calendarDetailActivity2.acceptButton.setText(calendarDetailActivity2.getResources().getString(R.string.sending_prensent));
			calendarDetailActivity2.acceptButton.setEnabled(false);
			calendarDetailActivity2.acceptButton.setClickable(false);
			calendarDetailActivity2.fetchReward();
		}
	}
}
