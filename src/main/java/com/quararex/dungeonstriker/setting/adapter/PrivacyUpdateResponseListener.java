package com.quararex.dungeonstriker.setting.adapter;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Handles the server reply for one toggle. Type, value and position are captured when the request
 * is sent.
 */
class PrivacyUpdateResponseListener implements Response.Listener {
    final PrivacySettingAdapter adapter;
    private final int position;
    private final int type;
    private final int value;

    PrivacyUpdateResponseListener(PrivacySettingAdapter privacySettingAdapter, int type, int value, int position) {
        this.adapter = privacySettingAdapter;
        this.type = type;
        this.value = value;
        this.position = position;
    }

    @Override
    public void onResponse(Object response) {
        handleUpdateResult((JSONObject) response);
    }

    public void handleUpdateResult(JSONObject json) {
        this.adapter.progressDialog.dismiss();
        // Only IsSuccess and Message from the parsed reply are used.
        ReturnModel model = ReturnModel.parseFromJson(json);
        if (model.IsSuccess) {
            ToastUtils.showToast(this.adapter.activity, this.adapter.activity.getResources().getString(R.string.update_success));
            // On success the new flag goes into the stored "privacy" string ("1:x,2:y,3:z"), the
            // one the adapter reads; the other rows keep what they show.
            StringBuilder privacy = new StringBuilder();
            for (PrivacySettingAdapter.PrivacyItem item : this.adapter.items) {
                int flag = item.code == this.type ? this.value : this.adapter.boolToInt(item.enabled);
                privacy.append(privacy.length() == 0 ? "" : ",").append(item.code).append(':').append(flag);
            }
            this.adapter.preferences.saveString("privacy", privacy.toString());
        } else {
            ToastUtils.showToast(this.adapter.activity, model.Message);
        }
        // This also runs on failure. The row takes the value the user chose only when it was saved;
        // otherwise it returns to the previous state so the toggle is redrawn to match.
        this.adapter.items.get(this.position).enabled = model.IsSuccess ? this.adapter.intToBool(this.value) : !this.adapter.intToBool(this.value);
        this.adapter.items.get(this.position).title = this.adapter.getPrivacyLabel(this.adapter.items.get(this.position).enabled);
        this.adapter.notifyDataSetChanged();
    }
}
