/*
 * Click handler for a demand row's ignore button: reports action code 2 and the row position bound
 * at creation to the adapter's item listener, if one is set.
 */
package com.quararex.dungeonstriker.friends.adapter;

import android.view.View;

class DemandIgnoreListener implements View.OnClickListener {

	private final int position;
	final DemandFriendAdapter adapter;

	DemandIgnoreListener(DemandFriendAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.itemActionListener != null) {
			adapter.itemActionListener.onItemAction(2, this.position);
		}

	}
}
