/*
 * Forwards a click on a joinable room row to the adapter's item listener as action code 6 with the
 * row position fixed when the row was bound, doing nothing while no listener is set.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.view.View;

class AddRoomClickListener implements View.OnClickListener {
    /**
     * The listener is read from here at click time, so a listener set after the row was bound
     * still receives the click.
     */
    final MissionRoomAdapter2 adapter;

    private final int position;

    AddRoomClickListener(MissionRoomAdapter2 adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemAction(6, position);
        }
    }
}
