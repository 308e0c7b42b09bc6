/*
 * Turns gestures on a HorizontalListView into list behaviour. Down and fling go to the list, and
 * scrolling moves its currentX offset and relayouts. Taps and long presses are matched to the
 * child under the finger and reported to the item listeners.
 */
package com.quararex.dungeonstriker.widgets;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Listens for gestures so that we can provide a fling-scrolling and detect tap
 * events.
 */
class ListGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView listView;

	ListGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return listView.handleDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return listView.handleFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// currentX changes under the list's monitor, the same lock ListDataObserver holds when it
		// sets dataChanged.
		synchronized (listView) {
			// 负值表示右移动
			listView.currentX += (int) distanceX;
		}
		listView.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		for (int index = 0; index < listView.getChildCount(); index++) {
			View child = listView.getChildAt(index);
			if (isPointInView(e, child)) {
				if (listView.onItemClickListener != null) {
					// Child index maps to adapter position firstPosition + 1 + index; for example,
					// firstPosition 4 and the third child (index 2) give position 7.
					listView.onItemClickListener.onItemClick(listView, child, listView.firstPosition + 1 + index,
							listView.adapter.getItemId(listView.firstPosition + 1 + index));
				}

				if (listView.onItemSelectedListener != null) {
					listView.onItemSelectedListener.onItemSelected(listView, child, listView.firstPosition + 1 + index,
							listView.adapter.getItemId(listView.firstPosition + 1 + index));
				}
				// Only the first child that contains the point is reported.
				break;
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

		// Uses the same position mapping as single taps but reports only to the long-click
		// listener.
		int childCount = listView.getChildCount();
		for (int index = 0; index < childCount; index++) {
			View child = listView.getChildAt(index);
			if (isPointInView(e, child)) {
				if (listView.onItemLongClickListener != null) {
					listView.onItemLongClickListener.onItemLongClick(listView, child,
							index + (listView.firstPosition + 1),
							listView.adapter.getItemId(index + (listView.firstPosition + 1)));
				}
				break;
			}
		}
	}

	private boolean isPointInView(MotionEvent event, View view) {
		// Compares the event's raw screen coordinates with the child's on-screen bounds, so scroll
		// offsets and the list's own position do not affect the hit test.
		Rect rect = new Rect();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int localX = location[0];
		int viewLeft = localX;
		int viewRight = localX + view.getWidth();
		int localY = location[1];
		int viewTop = localY;
		int viewBottom = localY + view.getHeight();

		rect.set(viewLeft, viewTop, viewRight, viewBottom);
		return rect.contains((int) event.getRawX(), (int) event.getRawY());
	}
}
