/*
 * Fills the first mission detail screen from a Volley Mission reply. It stores the mission on the
 * activity, builds a new item adapter, writes the title, description and goal, and sets the accept
 * button from the mission's Type, Status and IsAccept. The Status is also copied into tick, which
 * CalendarDetailButtonListener reads to decide what a click does.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.adapter.MissionItemAdapter;
import com.quararex.dungeonstriker.game.model.Mission;

class CalendarMissionResponseListener implements Response.Listener<Mission>
{
    final CalendarDetailActivity calendarDetailActivity;

    CalendarMissionResponseListener(CalendarDetailActivity calendardetailactivity)
    {
        calendarDetailActivity = calendardetailactivity;
    }

    public void onResponse(Mission mission)
    {
        handleMission(mission);
    }

    public void handleMission(Mission mission)
    {
        calendarDetailActivity.dismissLoading();
        // A null reply keeps any mission stored earlier, so the screen is redrawn from the
        // previous data; with no earlier mission nothing is drawn.
        if (mission != null)
        {
            calendarDetailActivity.mission = mission.ReturnObject;
        }
        if (calendarDetailActivity.mission != null)
        {
            // A new adapter is built and set on every reply instead of updating the old one.
            calendarDetailActivity.missionService = new MissionItemAdapter(
            		calendarDetailActivity.activity, calendarDetailActivity.mission.Items);
            calendarDetailActivity.listView
                    .setAdapter(calendarDetailActivity.missionService);
            calendarDetailActivity.titleView4.setText(calendarDetailActivity.mission.Title);
            calendarDetailActivity.descriptionView
                    .setText(calendarDetailActivity.mission.Description);
            calendarDetailActivity.goalView
                    .setText(calendarDetailActivity.mission.Goal);
            calendarDetailActivity.tick = calendarDetailActivity.mission.Status;
            // Type 1 missions hide both the reward note and the accept button; every other type
            // shows them.
            if(calendarDetailActivity.mission.Type != 1){
            	calendarDetailActivity.rewardNoteView.setVisibility(View.VISIBLE);
            	calendarDetailActivity.acceptButton.setVisibility(View.VISIBLE);
            	// Status labels: 0 accept, 1 dealing, 2 finished, 3 sending, 4 and 7 sent, 5 and 6
            	// unfinished; any other status keeps the label from before.
            	switch(calendarDetailActivity.mission.Status){
            	case 0:
            		calendarDetailActivity.acceptButton.setText(calendarDetailActivity.getResources().getString(R.string.accept));
            		break;
            	case 1:
        			calendarDetailActivity.acceptButton.setText(calendarDetailActivity.getResources().getString(R.string.dealing));
        		break;
            	case 2:
                	calendarDetailActivity.acceptButton.setText(calendarDetailActivity.getResources().getString(R.string.finished));
            		break;
        		case 3:
        			calendarDetailActivity.acceptButton.setText(calendarDetailActivity.getResources().getString(R.string.sending_prensent));
            		break;
        		case 4:
	        	case 7:
	        		calendarDetailActivity.acceptButton.setText(calendarDetailActivity.getResources().getString(R.string.present_sent));
	        		break;
	        	case 5:
	        		calendarDetailActivity.acceptButton.setText(calendarDetailActivity.getResources().getString(R.string.unfinished));
	        		break;
	        	case 6:
	        		calendarDetailActivity.acceptButton.setText(calendarDetailActivity.getResources().getString(R.string.unfinished));
            		break;
            	}
            	// IsAccept 1 locks the button whatever its label, and any other value unlocks it.
            	// For example, Status 0 with IsAccept 0 gives a pressable accept button.
            	if(calendarDetailActivity.mission.IsAccept == 1){
            		calendarDetailActivity.acceptButton.setClickable(false);
            		calendarDetailActivity.acceptButton.setEnabled(false);
            	} else {
            		calendarDetailActivity.acceptButton.setClickable(true);
            		calendarDetailActivity.acceptButton.setEnabled(true);
            	}
            }else {
            	calendarDetailActivity.rewardNoteView.setVisibility(View.GONE);
            	calendarDetailActivity.acceptButton.setVisibility(View.GONE);
            }
        }

    }

}
