/*
 * Toggles a friend row's check mark on tap. It keeps the set of selected positions and the enabled
 * state of the submit button in step with the check marks.
 */
package com.quararex.dungeonstriker.chat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import com.quararex.dungeonstriker.R;

class MemberCheckListener implements AdapterView.OnItemClickListener {

	private final JoinFriendActivity activity;

	MemberCheckListener(JoinFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CheckedTextView checkBox = (CheckedTextView) view
				.findViewById(R.id.check);
		checkBox.toggle();
		// Boxing the position makes remove take the value as an object, so it is never read as an
		// index.
		Integer posInteger = Integer.valueOf(position);
		if (checkBox.isChecked()) {
			activity.selectedPositions.add(posInteger);
		} else {
			activity.selectedPositions.remove(posInteger);
		}
		// The button is enabled only while at least one row is checked; unchecking the last row
		// disables it.
		if (activity.selectedPositions.size() > 0) {
			activity.rightButton.setEnabled(true);
		} else {
			activity.rightButton.setEnabled(false);
		}
	}

}
