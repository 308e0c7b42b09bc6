package com.quararex.gamestation.game2048;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

/**
 * Volley success callback for a score upload; number, score and retry are used only in the log
 * line.
 */
class ScoreSendSuccessListener implements Response.Listener<ReturnModel> {
    final MainActivity activity;
    private final int number;
    private final long score;
    private final boolean retry;

    ScoreSendSuccessListener(MainActivity activity, int number, long score, boolean retry) {
        this.activity = activity;
        this.number = number;
        this.score = score;
        this.retry = retry;
    }

    @Override
    public void onResponse(ReturnModel returnModel) {
        handleResponse(returnModel);
    }

    public void handleResponse(ReturnModel returnModel) {
        ToastUtils.log(MainActivity.pageName, "sendScore number:" + number + ", score:" + score + ", retry:" + retry);
        // A null or unsuccessful result is only logged; the server Message is toasted only on
        // success.
        if (returnModel != null && returnModel.IsSuccess) {
            ToastUtils.showToast(activity.activity, returnModel.Message);
        }
    }
}
