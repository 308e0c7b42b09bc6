// Stand-in for the sign-in SDK's request timer (com.quararex.woa.Tracker): current() starts timing,
// reset() stops it.
package com.quararex.woa;

public class Tracker {
    private static final Tracker INSTANCE = new Tracker();
    private long startTime;
    private long endTime;

    public static Tracker getInstance() {
        return INSTANCE;
    }

    /** A timer started now. */
    public Tracker current() {
        Tracker tracker = new Tracker();
        tracker.startTime = System.currentTimeMillis();
        return tracker;
    }

    /** Stops the timer. */
    public void reset() {
        endTime = System.currentTimeMillis();
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
