/*
 * Volley listener for the reward claim on the first detail screen. The reply is parsed into a
 * ReturnModel; failure shows the server message, and success marks the button as sent and locks
 * it.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class CalendarRewardResponseListener implements Response.Listener<JSONObject>
{
    final CalendarDetailActivity calendarDetailActivity;

    CalendarRewardResponseListener(CalendarDetailActivity calendardetailactivity)
    {
        calendarDetailActivity = calendardetailactivity;
    }

    public void onResponse(JSONObject jsonobject)
    {
        handleRewardResult(jsonobject);
    }

    public void handleRewardResult(JSONObject jsonobject)
    {
        // dismissLoading runs before parsing, so the loading view closes on either outcome.
        calendarDetailActivity.dismissLoading();
        ReturnModel returnmodel = ReturnModel.parseFromJson(jsonobject);
        if (!returnmodel.IsSuccess)
        {
        	ToastUtils.showToast(calendarDetailActivity.activity, returnmodel.Message);
        } 
        else{
        	// This is the same sent label that CalendarMissionResponseListener uses for statuses 4
        	// and 7.
        	calendarDetailActivity.acceptButton.setText(calendarDetailActivity.getResources().getString(R.string.present_sent));
        	calendarDetailActivity.acceptButton.setEnabled(false);
        	calendarDetailActivity.acceptButton.setClickable(false);
        	ToastUtils.showToast(calendarDetailActivity.activity, calendarDetailActivity.getResources().getString(R.string.send_reward_success));
        }
    }

}
