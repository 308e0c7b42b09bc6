/*
 * Volley listener for a room request on the second detail screen. After closing the loading dialog
 * it parses the reply into a ReturnModel, reloads the mission through loadMission on success and
 * toasts the server message on failure. Its code matches CalendarRoomRetryResponseListener line
 * for line.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class CalendarRoomRefreshResponseListener implements Response.Listener<JSONObject>
{
    final CalendarDetailActivity2 calendarDetailActivity2;

    CalendarRoomRefreshResponseListener(CalendarDetailActivity2 calendardetailactivity2)
    {
        calendarDetailActivity2 = calendardetailactivity2;
    }

    public void onResponse(JSONObject jsonobject)
    {
        handleRoomRefresh(jsonobject);
    }

    public void handleRoomRefresh(JSONObject jsonobject)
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
