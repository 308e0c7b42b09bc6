// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), not served
// by Maven Central as a jar: the loading indicator row (a progress spinner and the last-updated
// label), shown only while a refresh runs.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final TextView label;

    LoadingLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        label = new TextView(context);
        label.setPadding(pad, 0, 0, 0);
        addView(label);
        setVisibility(GONE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence text) {
        label.setText(text);
    }
}
