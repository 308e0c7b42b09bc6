// Stand-in for the sign-in SDK's usage report line (com.quararex.woa.ReportEntry).
package com.quararex.woa;

import android.content.Context;

public class ReportEntry {
    private static long guidTime;

    public final int type;
    public final String step;
    public final long startTime;
    public final int code;
    /** The end time, or the duration for the short form. */
    public final long end;
    public final long elapsed;

    public ReportEntry(Context context, int type, String step, long startTime, int code, long end, long elapsed) {
        this.type = type;
        this.step = step;
        this.startTime = startTime;
        this.code = code;
        this.end = end;
        this.elapsed = elapsed;
    }

    public ReportEntry(Context context, int type, String step, long startTime, int code, long duration) {
        this(context, type, step, startTime, code, duration, -1);
    }

    /** The guid time the config service sent. */
    public static synchronized void setGuidTime(long time) {
        guidTime = time;
    }

    @Override
    public String toString() {
        return "type=" + type + " step=" + step + " start=" + startTime + " code=" + code + " end=" + end
                + " elapsed=" + elapsed + " guidTime=" + guidTime;
    }
}
