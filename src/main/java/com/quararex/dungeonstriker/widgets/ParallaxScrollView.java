/*
 * A ScrollView that, when pulled at its top or bottom, shifts its first child and an attached
 * image by different fractions of each finger movement for a parallax effect. Each move is
 * measured from the Y of the previous event. The original bounds of both views are recorded at the
 * first pull.
 */
package com.quararex.dungeonstriker.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

public class ParallaxScrollView extends ScrollView {
	private static final int MAX_OFFSET = 800;
	private static final float CONTENT_FACTOR = 0.6f;
	private static final float IMAGE_FACTOR = 0.5f;

	private float lastY;
	private View contentView;
	/**
	 * Set through setImage; it must be present before a pull begins, because handleMove lays it
	 * out without a null check.
	 */
	private ImageView imageView;

	private Rect contentRect = new Rect();
	private Rect imageRect = new Rect();
	Context context;

	public ParallaxScrollView(Context context) {
		super(context);
		this.context = context;
	}

	public ParallaxScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ParallaxScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void setImage(ImageView imageView, Context context) {
		this.imageView = imageView;
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			this.contentView = getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Records the down point here too, because a child may consume ACTION_DOWN and then
			// onTouchEvent would not see it.
			lastY = ev.getY();
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView == null) {
			return super.onTouchEvent(ev);
		} else {
			handleMove(ev);
			return super.onTouchEvent(ev);
		}
	}

	private void handleMove(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float curY = ev.getY();
			// Positive when the finger moves up. With a step of 10, the content shifts up by 6 and
			// the image by 5, since each product is truncated to int.
			int contentOffset = (int) (lastY - curY);
			lastY = curY;
			if (canPull()) {
				if (contentRect.isEmpty()) {
					contentRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
				}
				if (imageRect.isEmpty()) {
					imageRect.set(imageView.getLeft(), imageView.getTop(), imageView.getRight(), imageView.getBottom());
				}

				// A move applies only while the content's top minus the full step stays strictly
				// within ±800 pixels.
				int newTop = contentView.getTop() - contentOffset;
				if (newTop < MAX_OFFSET && newTop > -MAX_OFFSET) {
					contentView.layout(contentView.getLeft(), contentView.getTop() - (int) (CONTENT_FACTOR * contentOffset),
							contentView.getRight(), contentView.getBottom() - (int) (CONTENT_FACTOR * contentOffset));
					imageView.layout(imageView.getLeft(), imageView.getTop() - (int) (IMAGE_FACTOR * contentOffset),
							imageView.getRight(), imageView.getBottom() - (int) (IMAGE_FACTOR * contentOffset));
				}
				
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isRestorable()) {
				resetLayout();
			}
			break;
		default:
			break;
		}
	}

	private boolean canPull() {
		// Pulling is allowed only at scroll 0 or exactly at the maximum scroll, which is the
		// child's measured height minus this view's height.
		int contentHeight = contentView.getMeasuredHeight() - getHeight();
		int scrollLen = getScrollY();
		if (scrollLen == 0 || scrollLen == contentHeight) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isRestorable() {
		return !contentRect.isEmpty();
	}

	@SuppressLint("NewApi")
	private void resetLayout() {
	}
}
