package com.quararex.gamestation.game2048;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class BestScoreListener implements Response.Listener<ReturnModel> {
    final MainActivity activity;

    BestScoreListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ReturnModel returnModel) {
        handleResponse(returnModel);
    }

    /**
     * Every failure path sets the best score to 0, so the view is refreshed on success and failure
     * alike.
     */
    public void handleResponse(ReturnModel returnModel) {
        if (returnModel != null && returnModel.IsSuccess) {
            // ReturnObject is cast to Double; longValue drops any fraction, e.g. 2048.7 becomes
            // 2048.
            Double db = (Double) returnModel.ReturnObject;
            activity.bestScore = db.longValue();
            activity.updateBestScoreView();
        } else {
            if (returnModel == null) {
                // With no response object, the message comes from the prefs key "toast_message".
                ToastUtils.showToast(activity.activity, activity.prefs.getString("toast_message"));
            } else {
                ToastUtils.showToast(activity.activity, returnModel.Message);
            }
            activity.bestScore = 0;
            activity.updateBestScoreView();
        }
    }
}
