/*
 * Handles a server reply for the calendar detail screen the same way as the dialog listener. The
 * difference is that it hides the loading state through activity.dismissLoading(), then reloads
 * the mission on success or toasts the server message on failure.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class CalendarDetailResultListener implements Response.Listener<JSONObject> {
    final CalendarDetailActivity2 activity;

    CalendarDetailResultListener(CalendarDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(final JSONObject response) {
        activity.dismissLoading();
        ReturnModel rm = ReturnModel.parseFromJson(response);
        if (rm.IsSuccess) {
            activity.loadMission();
        } else {
            ToastUtils.showToast(activity.activity, rm.Message);
        }
    }
}
