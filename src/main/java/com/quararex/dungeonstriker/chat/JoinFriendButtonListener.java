/*
 * Click handler for the friend picker's button that submits the current selection through the
 * activity.
 */
package com.quararex.dungeonstriker.chat;

import android.view.View;

class JoinFriendButtonListener implements View.OnClickListener {
	
	private final JoinFriendActivity activity;
	
	JoinFriendButtonListener(JoinFriendActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.submitSelection();
	}
}
