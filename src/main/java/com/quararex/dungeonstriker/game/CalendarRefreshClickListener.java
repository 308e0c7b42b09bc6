/*
 * Click handler on the second mission detail screen that calls acceptMission on the activity for
 * every click, with no status check.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

class CalendarRefreshClickListener implements View.OnClickListener
{
    final CalendarDetailActivity2 calendarDetailActivity2;

    CalendarRefreshClickListener(CalendarDetailActivity2 calendardetailactivity2)
    {
        calendarDetailActivity2 = calendardetailactivity2;
    }

    public void onClick(View v) {
    	calendarDetailActivity2.acceptMission();
	}

}
