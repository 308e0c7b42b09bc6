/*
 * Opens the profile screen of one room member when that member's avatar is tapped, passing the
 * member's user id as the "user_id" extra.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.view.View;

import com.quararex.dungeonstriker.game.model.Mission;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class MemberAvatarClickListener
        implements View.OnClickListener {
    final MissionMemberAdapter adapter;
    private final Mission.RoomMember member;

    MemberAvatarClickListener(MissionMemberAdapter missionmemberadapter, Mission.RoomMember roommember) {
        adapter = missionmemberadapter;
        member = roommember;
    }

    @Override
    public void onClick(View view) {
        (new BuilderIntent(adapter.context, PersonalStatusActivity.class)).putExtra("user_id", member.UserId).start();
    }
}
