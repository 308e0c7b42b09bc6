// Stand-in for the sign-in SDK's task base (com.quararex.woa.BaseTask): an AsyncTask that knows
// how long it has run and logs a reply body it could not use.
package com.quararex.woa;

import android.os.AsyncTask;

public abstract class BaseTask extends AsyncTask {
    private final long createdAt = System.currentTimeMillis();

    /** Milliseconds since the task was made. */
    protected long getElapsed() {
        return System.currentTimeMillis() - createdAt;
    }

    /** A reply that was not the expected answer (null when none was read). */
    protected void onBodyError(String body) {
        AppLog.info(getClass().getSimpleName(), "unusable reply: " + body);
    }
}
