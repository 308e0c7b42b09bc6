/*
 * Reports a tap on a member row's exit button to the adapter's action listener as action code 7,
 * together with the row position.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.view.View;

class MemberExitClickListener
        implements View.OnClickListener {
    final MissionMemberAdapter adapter;
    private final int position;

    MemberExitClickListener(MissionMemberAdapter missionmemberadapter, int i) {
        adapter = missionmemberadapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when no listener has been set on the adapter.
        if (adapter.actionListener != null) {
            adapter.actionListener.onItemAction(7, position);
        }
    }
}
