/*
 * Volley listener for accepting a mission on the first detail screen. The reply is parsed into a
 * ReturnModel; success switches the button to the in-progress label, and failure shows the server
 * message.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class CalendarAcceptResponseListener implements Response.Listener<JSONObject>
{
    final CalendarDetailActivity calendarDetailActivity;

    CalendarAcceptResponseListener(CalendarDetailActivity calendardetailactivity)
    {
        calendarDetailActivity = calendardetailactivity;
    }

    public void onResponse(JSONObject jsonobject)
    {
        handleAcceptResult(jsonobject);
    }

    public void handleAcceptResult(JSONObject jsonobject)
    {
        calendarDetailActivity.loadingDialog.dismiss();
        ReturnModel returnmodel = ReturnModel.parseFromJson(jsonobject);
        // Success gives the button the same dealing label and locked state that
        // CalendarMissionResponseListener shows for status 1, plus a success toast.
        if (returnmodel.IsSuccess)
        {
        	calendarDetailActivity.acceptButton.setText(calendarDetailActivity.getResources().getString(R.string.dealing));
        	calendarDetailActivity.acceptButton.setClickable(false);
        	calendarDetailActivity.acceptButton.setEnabled(false);
        	ToastUtils.showToast(calendarDetailActivity.activity,
                    calendarDetailActivity.getResources().getString(R.string.accept_success));
        }
        else{
        	// On failure the button is left as it was, with only the server message shown.
        	ToastUtils.showToast(calendarDetailActivity.activity, returnmodel.Message);
        }
    }

}
