/*
 * Accept-button handler for the first detail screen. It branches on tick, which
 * CalendarMissionResponseListener copies from the mission Status.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

import com.quararex.dungeonstriker.R;

class CalendarDetailButtonListener implements View.OnClickListener
{
    final CalendarDetailActivity calendarDetailActivity;

    CalendarDetailButtonListener(CalendarDetailActivity calendardetailactivity)
    {
        calendarDetailActivity = calendardetailactivity;
    }

    public void onClick(View view) {
		// Status 0 accepts the mission; 2 or 3 lock the button with the sending label and claim
		// the reward; any other status ignores the click.
		if(calendarDetailActivity.tick == 0) {
			calendarDetailActivity.acceptMission();
		} else if(calendarDetailActivity.tick == 2 || calendarDetailActivity.tick == 3){
			calendarDetailActivity.acceptButton.setText(calendarDetailActivity.getResources().getString(R.string.sending_prensent));
			calendarDetailActivity.acceptButton.setEnabled(false);
			calendarDetailActivity.acceptButton.setClickable(false);
			calendarDetailActivity.claimReward();
		}
	}


}
