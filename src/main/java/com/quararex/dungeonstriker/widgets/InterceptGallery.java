/*
 * A Gallery that takes over a touch sequence from its children only for a mostly horizontal drag
 * longer than the system touch slop. Vertical or small movements still reach the children.
 */
package com.quararex.dungeonstriker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Gallery;

public class InterceptGallery extends Gallery {
	/** 是否可滑动的临界值。移动距离大于该值，表示滚动Gallery，而不是上下滚动 */
	private int touchSlop;
	/** 触摸时的X坐标 */
	private float downX;
	/** 触摸时的Y坐标 */
	private float downY;
 
	public InterceptGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTouchSlop();
	}
	
	public InterceptGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSlop();
	}
	
	public InterceptGallery(Context context) {
		super(context);
		initTouchSlop();
	}
	
	/**
	 * 获取touchSlop并赋值
	 * */
	private void initTouchSlop(){
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}
 
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		boolean result = false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			result = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Deltas are measured from the down point, not from the previous move event.
			int deltaX = (int) (downX - x);
			// The ratio test uses integer division, so it passes only when |deltaY| < |deltaX|.
			// For example, deltaX 30 and deltaY 20 give 0 and the gallery intercepts, while deltaY
			// 30 gives 1 and it does not. deltaX is nonzero here because the slop test runs first.
			int deltaY = (int) (downY - y);
			//判断是否在滑动
			if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY / deltaX) < 1) {
				result = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			result = false;
		}
		return result;
	}
 
}
