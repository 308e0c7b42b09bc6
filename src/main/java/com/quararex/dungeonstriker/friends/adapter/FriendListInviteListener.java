/*
 * Click handler for an invite row's button: sends action code 4 and the row position bound in
 * getView to the adapter's item listener, when one is set.
 */
package com.quararex.dungeonstriker.friends.adapter;

import android.view.View;

class FriendListInviteListener implements View.OnClickListener {

    private final int position;
    final FriendListAdapter adapter;

    FriendListInviteListener(FriendListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemActionListener != null) {
            adapter.itemActionListener.onItemAction(4, this.position);
        }
    }
}
