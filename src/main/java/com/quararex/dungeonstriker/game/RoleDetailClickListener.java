/*
 * Click handler for RoleDetailActivity that sends a friend request for the index it was given when
 * built; each instance is bound to one index.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

class RoleDetailClickListener implements View.OnClickListener {

	final RoleDetailActivity owner;
	private final int index;
	
	RoleDetailClickListener(RoleDetailActivity roleDetailActivity, int i) {
		this.owner = roleDetailActivity;
		index = i;
	}

	@Override
	public void onClick(View v) {
		owner.requestAddFriend(index);
	}

}
