/*
 * Click handler for a search row's add button: sends action code 3 and the row position bound in
 * getView to the adapter's item listener, if one is set.
 */
package com.quararex.dungeonstriker.friends.adapter;

import android.view.View;

class FriendSearchAddListener implements View.OnClickListener {

	private final int position;
	final FriendSearchAdapter adapter;

	FriendSearchAddListener(FriendSearchAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.itemActionListener != null) {
			adapter.itemActionListener.onItemAction(3, this.position);
		}
	}
}
