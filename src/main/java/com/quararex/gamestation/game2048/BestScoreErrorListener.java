package com.quararex.gamestation.game2048;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On a network error the best score is shown as 0 rather than left unchanged.
 */
class BestScoreErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    BestScoreErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.bestScore = 0;
        activity.updateBestScoreView();
    }
}
