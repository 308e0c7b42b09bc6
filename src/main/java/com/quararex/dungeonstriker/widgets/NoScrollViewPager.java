/*
 * A ViewPager whose swipe paging is off by default. Touch handling and touch interception are
 * passed to ViewPager only while scrollEnabled is true; otherwise both return false, so the pager
 * neither consumes nor steals gestures. Page changes made through setCurrentItem still work
 * whatever the flag is.
 */
package com.quararex.dungeonstriker.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/***
 * 此处重写ViewPager的方法是为了禁止ViewPager滑动
 * 
 */
public class NoScrollViewPager extends ViewPager {
	/**
	 * Starts false, so a pager inflated from a layout will not swipe until setScanScroll(true) is
	 * called.
	 */
	private boolean scrollEnabled = false;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	/**
	 * 这个方法是对外的接口方法，这样你可以通过调用这个方法，来自由的控制你的ViewPager是否可以滑动
	 * 
	 * @param enabled true表示允许滑动 false表示不允许滑动
	 */
	public void setScanScroll(boolean enabled) {
		this.scrollEnabled = enabled;
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 根据这个标志开判断此次的触摸动作是否需要进行下去
		if (this.scrollEnabled) {
			return super.onTouchEvent(event);
		}
		return false;
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// 根据这个标志开判断此次的触摸动作是否需要进行下去
		if (this.scrollEnabled) {
			return super.onInterceptTouchEvent(event);
		}
		return false;
	}
}
