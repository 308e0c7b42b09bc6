/*
 * Volley listener for dismissing a room on the second detail screen. After the loading dialog
 * closes, the reply is parsed into a ReturnModel. Success calls loadMission instead of changing
 * the local room state, and failure toasts the server message and leaves the screen unchanged.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class CalendarRoomDismissResponseListener implements Response.Listener<JSONObject>
{
    final CalendarDetailActivity2 calendarDetailActivity2;

    CalendarRoomDismissResponseListener(CalendarDetailActivity2 calendardetailactivity2)
    {
        calendarDetailActivity2 = calendardetailactivity2;
    }

    public void onResponse(JSONObject jsonobject)
    {
        handleRoomDismiss(jsonobject);
    }

    public void handleRoomDismiss(JSONObject jsonobject)
    {
        calendarDetailActivity2.loadingDialog.dismiss();
        ReturnModel returnmodel = ReturnModel.parseFromJson(jsonobject);
        if (returnmodel.IsSuccess)
        {
            calendarDetailActivity2.loadMission();
        }
        else{
        	ToastUtils.showToast(calendarDetailActivity2.activity, returnmodel.Message);
        }
    }

}
