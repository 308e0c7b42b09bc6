// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), not served
// by Maven Central as a jar: a vertical wrapper around a refreshable view. A pull from the start
// (a downward drag while the view is scrolled to its top, or pullFromStart()) or from the end
// (an upward drag at the bottom, or pullFromEnd()) starts a refresh as the Mode allows and calls
// the refresh listener; onRefreshComplete() ends it. No pull animation.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T refreshableView;
    final LoadingLayout headerLayout;
    final LoadingLayout footerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    private final int touchSlop;
    private float downY;
    /** Direction of the drag being handled: 1 from the start, -1 from the end, 0 none. */
    private int dragging;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        // Called from the constructor: overrides must not rely on their own instance fields.
        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(refreshableView);
    }

    /** Creates the view that scrolls inside this wrapper; subclasses give their own view type. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Places the loading rows and the refreshable view: header above, view, footer below. */
    protected void addRefreshableView(T view) {
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Sets the listener called on any pull; replaces an OnRefreshListener2. */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    /** Sets the listener told which end was pulled; replaces an OnRefreshListener. */
    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** Label of both loading rows (start and end). */
    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                headerLayout.setLastUpdatedLabel(label);
                footerLayout.setLastUpdatedLabel(label);
            }
        };
    }

    /**
     * A pull from the start: when the mode allows it and no refresh runs, starts a refresh and calls
     * onPullDownToRefresh (OnRefreshListener2) or onRefresh. Returns whether a refresh started.
     */
    public boolean pullFromStart() {
        if (refreshing || !mode.permitsPullFromStart()) return false;
        refreshing = true;
        headerLayout.setVisibility(VISIBLE);
        if (onRefreshListener2 != null) {
            onRefreshListener2.onPullDownToRefresh(this);
        } else if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
        return true;
    }

    /**
     * A pull from the end: when the mode allows it and no refresh runs, starts a refresh and calls
     * onPullUpToRefresh (OnRefreshListener2) or onRefresh. Returns whether a refresh started.
     */
    public boolean pullFromEnd() {
        if (refreshing || !mode.permitsPullFromEnd()) return false;
        refreshing = true;
        footerLayout.setVisibility(VISIBLE);
        if (onRefreshListener2 != null) {
            onRefreshListener2.onPullUpToRefresh(this);
        } else if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
        return true;
    }

    /** Ends the running refresh and hides the loading rows. */
    public void onRefreshComplete() {
        refreshing = false;
        headerLayout.setVisibility(GONE);
        footerLayout.setVisibility(GONE);
    }

    /** True when the refreshable view shows its very start (cannot scroll further up). */
    protected boolean isReadyForPullStart() {
        return !refreshableView.canScrollVertically(-1);
    }

    /** True when the refreshable view shows its very end (cannot scroll further down). */
    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || mode == Mode.DISABLED) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    dragging = 1;
                } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    dragging = -1;
                }
                break;
            default:
                break;
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging == 0) return super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            // A drag of three touch slops past the edge counts as a pull.
            float dy = ev.getY() - downY;
            if (dragging > 0 && dy > 3 * touchSlop) {
                pullFromStart();
            } else if (dragging < 0 && dy < -3 * touchSlop) {
                pullFromEnd();
            }
            dragging = 0;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            dragging = 0;
        }
        return true;
    }
}
