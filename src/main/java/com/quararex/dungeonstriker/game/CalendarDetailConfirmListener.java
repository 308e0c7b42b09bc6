package com.quararex.dungeonstriker.game;

import android.content.DialogInterface;

/**
 * Confirm button of a dialog whose action code and member position are fixed when the listener is
 * built: 7 kicks the member at position and 8 dismisses the room.
 */
class CalendarDetailConfirmListener implements DialogInterface.OnClickListener
{
    final CalendarDetailActivity2 calendarDetailActivity2;
    private final int actionType;
    private final int position;

    CalendarDetailConfirmListener(CalendarDetailActivity2 calendardetailactivity2, int actionType, int position)
    {
        calendarDetailActivity2 = calendardetailactivity2;
        this.actionType = actionType;
        this.position = position;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    	// Any other code does nothing. Code 8 never reads position, so the -1 that
    	// RoomOwnerClickListener pairs with it is never used as an index.
    	switch(actionType){
    	case 7:
    		calendarDetailActivity2.kickMember(position);
    		break;
    	case 8:
    		calendarDetailActivity2.dismissRoom();
    		break;
    	default:
    		break;
    	}
    }


}
