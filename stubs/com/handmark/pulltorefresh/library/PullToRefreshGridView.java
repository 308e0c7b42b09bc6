// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), not served
// by Maven Central as a jar: the pull-to-refresh wrapper around a GridView. The column count is
// read from android:numColumns on the wrapper's XML tag (2 when absent).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView view = new GridView(context);
        view.setNumColumns(attrs == null ? 2 : attrs.getAttributeIntValue(ANDROID_NS, "numColumns", 2));
        return view;
    }
}
