package com.quararex.gamestation.game2048;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dungeonstriker.utils.ToastUtils;

class ScoreSendErrorListener implements Response.ErrorListener {
    final MainActivity activity;
    private final int number;
    private final boolean retry;
    private final long score;

    ScoreSendErrorListener(MainActivity activity, int number, boolean retry, long score) {
        this.activity = activity;
        this.number = number;
        this.retry = retry;
        this.score = score;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // This logs the activity's current score, not the score field that was sent.
        ToastUtils.log(MainActivity.pageName, "sendScore number:" + number + ", score:" + activity.score + ", retry:" + retry);
        // Only the first attempt offers the retry dialog; the retry uploads with retry false, so a
        // second failure shows nothing.
        if (retry) {
            activity.showUploadRetryDialog(number, score);
        }
    }
}
