/*
 * Handles the server reply to a request made from the calendar detail screen. It closes the
 * loading dialog, then reloads the mission on success or shows the returned message as a toast on
 * failure.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class CalendarDetailDialogListener implements Response.Listener<JSONObject> {
    final CalendarDetailActivity2 activity;

    CalendarDetailDialogListener(CalendarDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(final JSONObject response) {
        // Dismissed before parsing so the dialog closes on both the success and the failure path.
        activity.loadingDialog.dismiss();
        ReturnModel rm = ReturnModel.parseFromJson(response);
        if (rm.IsSuccess) {
            activity.loadMission();
        } else {
            ToastUtils.showToast(activity.activity, rm.Message);
        }
    }
}
