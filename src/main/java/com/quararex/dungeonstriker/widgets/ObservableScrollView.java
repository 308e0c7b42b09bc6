/*
 * A ScrollView that reports each change of its scroll position to one optional listener, after the
 * base class has handled the change. Only the new vertical offset is passed on; the horizontal and
 * old values are dropped.
 */
package com.quararex.dungeonstriker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

	// 回调接口
	public interface OnScrollListener {
		void onScrolled(int scrollY);
	}

	/**
	 * Null until setOnScrollListener is called; calling it again replaces the previous listener.
	 */
	private OnScrollListener scrollListener;

	public void setOnScrollListener(OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public ObservableScrollView(Context context) {
		this(context, null);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (scrollListener != null) {
			scrollListener.onScrolled(t);
		}
	}

}
