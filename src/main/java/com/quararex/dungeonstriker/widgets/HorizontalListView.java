package com.quararex.dungeonstriker.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its items out side by side and scrolls horizontally by drag and fling. Only
 * the items on screen are children; items leaving the screen are recycled for the next ones.
 * Taps and long presses are reported through the usual AdapterView listeners
 * (ListGestureListener).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;

	/**
	 * Adapter position just left of the first child: the first child shows firstPosition + 1.
	 */
	int firstPosition = -1;

	/**
	 * Adapter position just right of the last child.
	 */
	private int lastPosition = 0;

	/**
	 * The scroll offset asked for (content x at the left edge); drags and flings change it and
	 * the next layout shows it.
	 */
	int currentX;

	/**
	 * The scroll offset the children are laid out for.
	 */
	private int renderedX;

	/**
	 * The largest scroll offset; unknown (no limit) until the last item has been laid out.
	 */
	private int maxX = Integer.MAX_VALUE;

	/**
	 * Left edge of the first child relative to this view.
	 */
	private int displayOffset = 0;

	boolean dataChanged = false;

	AdapterView.OnItemClickListener onItemClickListener;

	AdapterView.OnItemSelectedListener onItemSelectedListener;

	AdapterView.OnItemLongClickListener onItemLongClickListener;

	private final Queue<View> recycledViews = new LinkedList<View>();

	private final DataSetObserver dataObserver = new ListDataObserver(this);

	private Scroller scroller;

	private GestureDetector gestureDetector;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new ListGestureListener(this));
		initState();
	}

	private synchronized void initState() {
		firstPosition = -1;
		lastPosition = 0;
		displayOffset = 0;
		currentX = 0;
		renderedX = 0;
		maxX = Integer.MAX_VALUE;
	}

	/**
	 * Drops every child and scrolls back to the start.
	 */
	synchronized void reset() {
		initState();
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		recycledViews.clear();
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		// no selection in this list
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	/**
	 * Without an exact height the list is as tall as its first item.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
			View first = adapter.getView(0, null, this);
			if (first.getLayoutParams() == null) {
				first.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
			first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}

		if (dataChanged) {
			// Rebuild every child from the adapter at the same scroll offset.
			int oldX = renderedX;
			initState();
			removeAllViewsInLayout();
			currentX = oldX;
			dataChanged = false;
		}

		if (scroller.computeScrollOffset()) {
			currentX = scroller.getCurrX();
		}
		if (currentX <= 0) {
			currentX = 0;
			scroller.forceFinished(true);
		}
		if (currentX >= maxX) {
			currentX = maxX;
			scroller.forceFinished(true);
		}

		int dx = renderedX - currentX;
		removeHiddenItems(dx);
		fillItems(dx);
		positionItems(dx);
		renderedX = currentX;

		// A running fling lays out again on the next frame.
		if (!scroller.isFinished()) {
			post(new LayoutRunnable(this));
		}
	}

	private void addAndMeasureChild(View child, int viewIndex) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewIndex, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	/**
	 * Views are reused only when the adapter has a single view type.
	 */
	private View obtainView(int position) {
		View convertView = adapter.getViewTypeCount() == 1 ? recycledViews.poll() : null;
		return adapter.getView(position, convertView, this);
	}

	private void fillItems(int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillItemsRight(edge, dx);

		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillItemsLeft(edge, dx);
	}

	private void fillItemsRight(int rightEdge, int dx) {
		int count = adapter.getCount();
		while (rightEdge + dx < getWidth() && lastPosition < count) {
			View child = obtainView(lastPosition);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();

			if (lastPosition == count - 1) {
				// The last item's right edge in content coordinates, less one screen width.
				maxX = Math.max(0, renderedX + rightEdge - getWidth());
			}
			lastPosition++;
		}
	}

	private void fillItemsLeft(int leftEdge, int dx) {
		while (leftEdge + dx > 0 && firstPosition >= 0) {
			View child = obtainView(firstPosition);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			firstPosition--;
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeHiddenItems(int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			if (adapter.getViewTypeCount() == 1) {
				recycledViews.offer(child);
			}
			removeViewInLayout(child);
			firstPosition++;
			child = getChildAt(0);
		}

		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			if (adapter.getViewTypeCount() == 1) {
				recycledViews.offer(child);
			}
			removeViewInLayout(child);
			lastPosition--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event; it scrolls and reports taps (ListGestureListener).
		boolean handled = gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev) | handled;
	}

	/**
	 * A touch stops a running fling.
	 */
	boolean handleDown(MotionEvent e) {
		scroller.forceFinished(true);
		return true;
	}

	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			// A fling to the left (negative velocity) moves the content towards larger offsets.
			scroller.fling(currentX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

}
