/*
 * A ScrollView that takes touch events from its children only for gestures that move more
 * vertically than horizontally, leaving horizontal swipes to the children.
 */
package com.quararex.dungeonstriker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class VerticalScrollView extends  ScrollView {
	
	View.OnTouchListener touchListener;
    private GestureDetector gestureDetector;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gestureDetector = new GestureDetector(context, new ScrollDirectionListener());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both tests must pass: the ScrollView must want the event, and the detector must report a
        // vertical-dominant scroll. For example, a move of 3 px across and 12 px down is
        // intercepted, while 12 across and 3 down is not.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return Math.abs(distanceY) > Math.abs(distanceX);
        }

    }
}
