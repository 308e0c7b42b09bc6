package com.quararex.dungeonstriker.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * A ViewPager placed inside another scrolling view. A horizontal drag keeps the parent from
 * taking the touch, and a tap (down and up without moving past the touch slop) is reported to
 * the single-touch listener.
 */
public class ChildViewPager extends ViewPager {

	/**
	 * Told of every tap on the pager; the owner decides from its current page what a tap does.
	 */
	public interface OnLastPageListener {
		public void onLastPageAction();
	}

	private OnLastPageListener singleTouchListener;

	private final int touchSlop;

	private float downX;

	private float downY;

	public ChildViewPager(Context context) {
		this(context, null);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSingleTouchListener(OnLastPageListener listener) {
		this.singleTouchListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		ViewParent parent = getParent();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A mostly vertical drag is handed back to the scrolling parent.
			if (parent != null) {
				float dx = Math.abs(ev.getX() - downX);
				float dy = Math.abs(ev.getY() - downY);
				parent.requestDisallowInterceptTouchEvent(dx >= dy);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop
					&& singleTouchListener != null) {
				singleTouchListener.onLastPageAction();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
