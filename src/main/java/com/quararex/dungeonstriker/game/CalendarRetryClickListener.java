/*
 * Click handler that reloads the mission on the second detail screen through loadMission, so any
 * click fetches the whole mission again.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

class CalendarRetryClickListener implements View.OnClickListener
{
    final CalendarDetailActivity2 calendarDetailActivity2;

    CalendarRetryClickListener(CalendarDetailActivity2 calendardetailactivity2)
    {
        calendarDetailActivity2 = calendardetailactivity2;
    }

    public void onClick(View view) {
		calendarDetailActivity2.loadMission();
	}

}
