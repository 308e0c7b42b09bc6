/*
 * Records which popup menu row was chosen in the activity's lastPosition and closes the popup, and
 * PopupDismissListener reads that field when a popup is dismissed.
 */
package com.quararex.dungeonstriker.friends;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class FindFriendsPopupItemListener implements AdapterView.OnItemClickListener {
	final FindFriendsActivity activity;
	private final PopupWindow window;
	
	FindFriendsPopupItemListener(final FindFriendsActivity activity, final PopupWindow window)
	{
		this.activity = activity;
		this.window = window;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// This is set before dismiss() so that the dismiss handler sees the new choice.
		activity.lastPosition = position;
		window.dismiss();
	}

}
