// Stand-in for the sign-in SDK's usage reporting (com.quararex.woa.ReportSender). There is no
// report server: entries are logged and kept in a queue until reset.
package com.quararex.woa;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ReportSender {
    private static final List<ReportEntry> queue = new ArrayList<ReportEntry>();

    public static synchronized void send(Context context, ReportEntry entry) {
        AppLog.info("ReportSender", String.valueOf(entry));
        queue.add(entry);
    }

    /** Empties the queue, then keeps next (if any) for the next round. */
    public static synchronized void reset(Context context, ReportEntry next) {
        queue.clear();
        if (next != null) {
            queue.add(next);
        }
    }
}
