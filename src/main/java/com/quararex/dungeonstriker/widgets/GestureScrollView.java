/*
 * A ScrollView that feeds every dispatched touch event to a GestureDetector before normal
 * scrolling handles it.
 */
package com.quararex.dungeonstriker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class GestureScrollView extends ScrollView {

	/**
	 * Must be given through the two-argument constructor or setGestureDetector before any touch
	 * arrives, because dispatchTouchEvent calls it without a null check.
	 */
	GestureDetector gestureDetector;

	public GestureScrollView(Context context, GestureDetector gestureDetector) {
		super(context);
		this.gestureDetector = gestureDetector;
	}

	public GestureScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GestureScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		// Always reports the event as consumed, whatever the superclass returned, so the rest of
		// the gesture keeps coming to this view.
		return true;
	}

}
