/*
 * Adapter observer for a HorizontalListView. A change flags the data under the view's lock and
 * relayouts, while invalidation resets the view before redrawing.
 */
package com.quararex.dungeonstriker.widgets;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {

	final HorizontalListView listView;

	ListDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		synchronized (listView) {
			listView.dataChanged = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
}
