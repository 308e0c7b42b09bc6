/*
 * Runnable that requests a new layout pass of a HorizontalListView when run.
 */
package com.quararex.dungeonstriker.widgets;

class LayoutRunnable implements Runnable {
	final HorizontalListView listView;

	LayoutRunnable(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}

}
