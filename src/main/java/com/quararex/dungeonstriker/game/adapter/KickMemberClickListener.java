/*
 * Forwards the room owner's click on another member's row to the adapter's item listener as action
 * code 7 with the bound row position, doing nothing while no listener is set.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.view.View;

class KickMemberClickListener implements View.OnClickListener {

    final MissionRoomAdapter2 adapter;

    private final int position;

    KickMemberClickListener(MissionRoomAdapter2 adapter,
            final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The position is the one passed when the row was bound.
            adapter.listener.onItemAction(7, position);
        }
    }

}
