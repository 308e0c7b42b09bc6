/*
 * Lists the members of a mission room with nickname, avatar, character and world names, and one
 * action button whose look depends on who is viewing. The viewer's user id is read from
 * preferences once, at construction, and compared with each member to decide which row is the
 * viewer's own. The owner sees an exit button on other members' rows only while missionStatus is
 * 8; taps go through MemberExitClickListener to actionListener. An empty list becomes a single
 * zero-height row. Avatars load through the image loader with MemberImageLoadingListener.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.game.model.Mission;
import com.quararex.dungeonstriker.utility.OnItemActionListener;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.util.ArrayList;

public class MissionMemberAdapter extends BaseAdapter {

    static final String TAG = MissionMemberAdapter.class.getSimpleName();
    /**
     * Package-visible so that MemberExitClickListener can call it; it may be null, and then exit
     * taps do nothing.
     */
    OnItemActionListener actionListener;

    public class MemberViewHolder {

        public TextView nickName;
        public Button addRoomButton;
        public ImageView avatar;
        public ImageView vIcon;
        public TextView characterName;
        public TextView worldName;

        public MemberViewHolder(View convertView) {
            nickName = (TextView) convertView.findViewById(R.id.nick_name_tv);
            addRoomButton = (Button) convertView.findViewById(R.id.mission_add_room_btn);
            avatar = (ImageView) convertView.findViewById(R.id.avatar);
            vIcon = (ImageView) convertView.findViewById(R.id.v);
            characterName = (TextView) convertView.findViewById(R.id.member_character_tv);
            worldName = (TextView) convertView.findViewById(R.id.member_world_tv);
        }
    }

    /**
     * Package-visible so that MemberAvatarClickListener can start the profile screen from it.
     */
    Context context;
    private ArrayList<Mission.RoomMember> members;
    private boolean isOwner;
    /**
     * Holds the id stored under "login_user_id"; if another user logs in, a new adapter is needed
     * to see it.
     */
    private int loginUserId = -1;
    /**
     * Compared with 8, which both enables the owner's exit buttons and shows the creator badge to
     * non-owners.
     */
    private int missionStatus = -1;
    private PreferenceHelper session;

    public MissionMemberAdapter(Context context, ArrayList<Mission.RoomMember> members, boolean isOwner,
            int missionStatus) {
        super();
        this.context = context;
        this.members = members;
        this.isOwner = isOwner;
        this.missionStatus = missionStatus;
        this.session = PreferenceHelper.getInstance(context);
        this.loginUserId = session.getInt("login_user_id");
    }

    public void setActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setMembers(ArrayList<Mission.RoomMember> members) {
        this.members = members;
    }

    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    public void setMissionStatus(int s) {
        this.missionStatus = s;
    }

    @Override
    public int getCount() {
        // An empty list still reports one row, which getView draws as an invisible placeholder;
        // the list must not be null.
        return members.size() == 0 ? 1 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getMember(position);
    }

    public Mission.RoomMember getMember(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The placeholder is a plain View of zero height with no background, so the list shows
        // nothing for it.
        if (this.members.size() == 0) {
            convertView = new View(context);
            convertView.setLayoutParams(new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    0));
            convertView.setBackgroundDrawable(null);
        } else {
            MemberViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mission_member_list_item, null);
                holder = new MemberViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MemberViewHolder) convertView.getTag();
                // A reused view may be the untagged zero-height placeholder from an earlier empty
                // list, so a real row layout is inflated in its place.
                if (holder == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.mission_member_list_item, null);
                    holder = new MemberViewHolder(convertView);
                    convertView.setTag(holder);
                }
            }

            Mission.RoomMember member = this.members.get(position);

            if (member != null) {
                holder.nickName.setText(member.NickName);
                this.loadAvatar(holder.avatar, member.HeadImage);
                // A new listener is set on every bind, so a reused avatar always opens the profile
                // of the member it now shows.
                holder.avatar.setOnClickListener(new MemberAvatarClickListener(this, member));
                holder.characterName.setText(member.CharacterName);
                holder.worldName.setText(member.WorldName);

                // The button is made visible first, because each branch below may hide it and a
                // reused row may arrive already hidden.
                holder.addRoomButton.setVisibility(View.VISIBLE);
                // Owner's view: their own row shows the owner badge with no tap action; other rows
                // show the exit button only when missionStatus is 8; otherwise the button is
                // removed.
                if (isOwner) {
                    if (loginUserId == member.UserId) {
                        holder.addRoomButton.setBackgroundResource(R.drawable.mission_room_owner_icon);
                        // Clearing the listener stops a reused row from keeping the exit action of
                        // a row it showed before.
                        holder.addRoomButton.setOnClickListener(null);
                    } else if (missionStatus == 8) {
                        holder.addRoomButton.setBackgroundResource(R.drawable.mission_exit_room_selector);
                        holder.addRoomButton.setOnClickListener(new MemberExitClickListener(this, position));

                    } else {
                        holder.addRoomButton.setVisibility(View.GONE);
                    }
                } else {
                    // Other viewers see the owner badge only on the creator's row (IsRoomCreater
                    // == 1) while missionStatus is 8; all other rows hide the button.
                    if (member.IsRoomCreater == 1 && (missionStatus == 8)) {
                        holder.addRoomButton.setBackgroundResource(R.drawable.mission_room_owner_icon);
                        holder.addRoomButton.setOnClickListener(null);
                    } else {
                        holder.addRoomButton.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.nickName.setText("");
                holder.addRoomButton.setVisibility(View.GONE);
                holder.characterName.setText("");
                holder.worldName.setText("");
            }
        }

        return convertView;
    }

    /**
     * Each call creates a new MemberImageLoadingListener, which switches the scale type while the
     * image loads.
     */
    public void loadAvatar(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.avatarOptions(),
                new MemberImageLoadingListener(this));
    }
}
