/*
 * Click listener for a FriendsSearchActivity that performs no action when a view is clicked.
 */
package com.quararex.dungeonstriker.friends;

import android.view.View;

class FriendsSearchClickListener implements View.OnClickListener{

    final FriendsSearchActivity activity;
    FriendsSearchClickListener(FriendsSearchActivity friendsSearchActivity){
	   this.activity = friendsSearchActivity;
    }
    @Override
    public void onClick(View v) {
    }

}
