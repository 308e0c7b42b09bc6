/*
 * A WebView that negotiates vertical scrolling with its parent. While the page can still scroll in
 * the drag's direction, it keeps the parent from intercepting; at the top or bottom edge, it lets
 * the parent take the drag.
 */
package com.quararex.dungeonstriker.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class InterceptWebView extends WebView {
	private Context context;
	private boolean intercepting = true;
	PointF downPoint = new PointF();
	PointF lastPoint = new PointF();

	public InterceptWebView(Context context) {
		super(context);
	}

	public InterceptWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InterceptWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return intercepting;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			intercepting = true;
			lastPoint.x = ev.getX();
			lastPoint.y = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;

		case MotionEvent.ACTION_UP:
			intercepting = false;
			break;

		case MotionEvent.ACTION_MOVE:
			int pointerCount = ev.getPointerCount();
			// lastPoint is set only on ACTION_DOWN, so direction is judged from the down point. At
			// the bottom, a downward finger drag (curY greater) keeps the page; at the top, an
			// upward drag does. Away from both edges the flag keeps its earlier value. The top
			// checks run last, so a page that fits the view follows the top rules.
			float curY = ev.getY(pointerCount - 1);
			if (isAtBottom())
				intercepting = false;

			if (isAtBottom() && (lastPoint.y - curY < 0))
				intercepting = true;

			if (isAtTop())
				intercepting = false;

			if (isAtTop() && (lastPoint.y - curY > 0))
				intercepting = true;

			getParent().requestDisallowInterceptTouchEvent(intercepting);
			break;
		default:
			break;
		}

		return super.onTouchEvent(ev);
	}

	private boolean isAtBottom() {
		// caculatedHeight是实际内容高度
		float density = getScale();
		// getContentHeight is multiplied by getScale to get view pixels, and less than 1 pixel
		// left below the visible area counts as the bottom.
		float caculatedHeight = getContentHeight() * density;
		if (caculatedHeight - (getHeight() + getScrollY()) < 1)
			return true;
		else
			return false;
	}

	private boolean isAtTop() {
		int y = getScrollY();
		if (y == 0)
			return true;
		else
			return false;
	}
}
