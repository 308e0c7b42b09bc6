/*
 * Click handler that offers the dismiss-room confirmation (action 8, position -1) only when the
 * mission marks the user as room creator with IsRoomCreater 1.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

class RoomOwnerClickListener  implements View.OnClickListener
{
    final CalendarDetailActivity2 calendarDetailActivity2;

    RoomOwnerClickListener(CalendarDetailActivity2 calendardetailactivity2)
    {
        calendarDetailActivity2 = calendardetailactivity2;
    }

    public void onClick(View view) {
    	if(calendarDetailActivity2.mission.IsRoomCreater == 1){
    		calendarDetailActivity2.showConfirmDialog(8, -1);
    	} 
	}
}
