// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), not served
// by Maven Central as a jar: the label side of the loading indicator.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** Sets the "last updated" text the loading indicator shows while refreshing. */
    void setLastUpdatedLabel(CharSequence label);
}
