/*
 * Lists the rooms of a mission, each row showing the room holder's nickname, avatar, character and
 * world names, a member count and a join button. The row for the viewer's current room shows an
 * owner badge. Other rows show a join button only for roles 0 and 8, and its taps reach
 * actionListener through RoomJoinClickListener. An empty list becomes one zero-height row, and
 * reused views without a holder tag are inflated again. Avatars load with
 * RoomImageLoadingListener.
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
import com.quararex.dungeonstriker.game.model.Mission;
import com.quararex.dungeonstriker.utility.OnItemActionListener;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.util.ArrayList;

public class MissionRoomAdapter extends BaseAdapter {

    static final String TAG = MissionRoomAdapter.class.getSimpleName();
    /**
     * Package-visible for RoomJoinClickListener; when it is null, join taps are ignored.
     */
    OnItemActionListener actionListener;

    public class RoomViewHolder {
        
        public TextView nickName;
        public Button addRoomButton;
        public ImageView avatar ;
        public ImageView vIcon ;
        public TextView characterName;
        public TextView worldName;
        public TextView memberLimit;
        
        public RoomViewHolder(View convertView){
            
            nickName = (TextView)convertView.findViewById(R.id.nick_name_tv);
            addRoomButton = (Button) convertView.findViewById(R.id.mission_add_room_btn);
            avatar = (ImageView)convertView.findViewById(R.id.avatar);
            vIcon= (ImageView)convertView.findViewById(R.id.v);
            characterName = (TextView)convertView.findViewById(R.id.member_character_tv);
            worldName = (TextView)convertView.findViewById(R.id.member_world_tv);
            memberLimit = (TextView)convertView.findViewById(R.id.room_member_limit_tv);
            
        }
        
    }

    Context context;
    private ArrayList<Mission.MissionRoom> rooms;
    /**
     * Compared by equals with each room's RoomId to find the row that gets the owner badge instead
     * of a join button.
     */
    private String currentRoomId;
    /**
     * Only roles 0 and 8 get join buttons; -1, the value before a role is set, gets none.
     */
    private int userRole = -1;

    public MissionRoomAdapter(Context context, ArrayList<Mission.MissionRoom> rooms, String currentRoomId, int role) {
        super();
        this.context = context;
        this.rooms = rooms;
        this.currentRoomId = currentRoomId;
        this.userRole = role;
    }

    public void setActionListener(OnItemActionListener actionListener){
        this.actionListener = actionListener;
    }
    
    public void setRooms(ArrayList<Mission.MissionRoom> rooms) {
        this.rooms = rooms;
    }

    public void setCurrentRoomId(String currentRoomId) {
        this.currentRoomId = currentRoomId;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    @Override
    public int getCount() {
        // An empty list still reports one row for the zero-height placeholder; the list must not
        // be null.
        return rooms.size()==0?1:rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getRoom(position);
    }

    public Mission.MissionRoom getRoom(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(this.rooms.size() ==0){
            convertView = new View(context);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            convertView.setBackgroundDrawable(null);
        }else{
            RoomViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mission_room_list_item, null);
                holder = new RoomViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RoomViewHolder) convertView.getTag();
                // The reused view may be the untagged zero-height placeholder from an earlier
                // empty list, so a real row layout is inflated.
                if(holder==null){
                    convertView = LayoutInflater.from(context).inflate(R.layout.mission_room_list_item, null);
                    holder = new RoomViewHolder(convertView);
                    convertView.setTag(holder);
                }
            }
            
            Mission.MissionRoom room = this.rooms.get(position);
            
            if (room != null) {
                holder.nickName.setText(room.NickName);
                this.loadAvatar(holder.avatar, room.HeadImage);
                holder.avatar.setOnClickListener(new RoomAvatarClickListener(this, room));
                holder.characterName.setText(room.CharacterName);
                holder.worldName.setText(room.WorldName);
                // Shows the member count in parentheses. For example, RoomCount 3 and AtLeast 5
                // give "(3/5)".
                holder.memberLimit.setText("("+room.RoomCount+"/"+room.AtLeast+")");
                holder.addRoomButton.setVisibility(View.VISIBLE);
                // The current room's row gets the owner badge and no tap action, so a reused row
                // cannot keep a join listener.
                if (room.RoomId.equals(currentRoomId)) {
                    holder.addRoomButton.setBackgroundResource(R.drawable.mission_room_owner_icon);
                    holder.addRoomButton.setOnClickListener(null);
                } else {

                    if (userRole == 8
                        || userRole == 0) {
                        holder.addRoomButton.setBackgroundResource(R.drawable.mission_add_room_selector);
                        holder.addRoomButton.setOnClickListener(new RoomJoinClickListener(this,position));

                    }else{
                            // INVISIBLE rather than GONE keeps the button's space, so the rows
                            // stay aligned.
                            holder.addRoomButton.setVisibility(View.INVISIBLE);
                    }
                  
                }
            }else{
                holder.nickName.setText("");
                holder.addRoomButton.setVisibility(View.GONE);
                holder.characterName.setText("");
                holder.worldName.setText("");
                holder.memberLimit.setText("");
                // Passing a null URI clears the avatar through the loader, so a reused row does
                // not keep a previous room's picture.
                ImageLoader.getInstance().displayImage(null, holder.avatar, ImageOptions.avatarOptions());
                holder.avatar.setOnClickListener(null);
            }
        }

        return convertView;
    }

    /**
     * Each call creates a new RoomImageLoadingListener for the scale-type switch during loading.
     */
    public void loadAvatar(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView,
                ImageOptions.avatarOptions(), new RoomImageLoadingListener(this));
    }
}
