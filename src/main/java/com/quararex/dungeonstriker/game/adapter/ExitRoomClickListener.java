/*
 * Forwards a click on the current user's own member row to the adapter's item listener as action
 * code 7 with the bound row position, doing nothing while no listener is set.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.view.View;

class ExitRoomClickListener implements View.OnClickListener {
    final MissionRoomAdapter2 adapter;

    private final int position;

    ExitRoomClickListener(MissionRoomAdapter2 adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Read at click time rather than captured at bind time, so setting or clearing the
        // adapter's listener later changes what this click does.
        if (adapter.listener != null) {
            adapter.listener.onItemAction(7, position);
        }
    }

}
