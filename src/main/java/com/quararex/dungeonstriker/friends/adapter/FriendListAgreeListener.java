/*
 * Click handler for a user row's add button: sends action code 3 and the row position bound in
 * getView to the adapter's item listener, when one is set.
 */
package com.quararex.dungeonstriker.friends.adapter;

import android.view.View;

class FriendListAgreeListener implements View.OnClickListener {

    private final int position;
    final FriendListAdapter adapter;

    FriendListAgreeListener(FriendListAdapter adapter, int position) {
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
