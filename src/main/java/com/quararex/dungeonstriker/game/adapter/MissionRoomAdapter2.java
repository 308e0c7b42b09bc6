/*
 * Shows either joinable rooms or the members of one room in a list, one row per entry, and reports
 * the row button's clicks through a shared item-action listener. Rows are bound in getView by
 * entry type: a MissionRoom row gets a join button, and a RoomMember row gets an owner icon, a
 * kick button, an exit button or no button, depending on whether this screen belongs to the room
 * owner and whether the row is the logged-in user. The small click listener classes hold this
 * adapter and a position and read its listener field when clicked. An empty list shows a single
 * placeholder row instead.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.game.model.Mission.MissionRoom;
import com.quararex.dungeonstriker.game.model.Mission.RoomMember;
import com.quararex.dungeonstriker.utility.OnItemActionListener;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.util.ArrayList;

/**
 * The element type is left open so one adapter serves both room lists and member lists; getView
 * decides the row layout with instanceof checks on each entry.
 */
public class MissionRoomAdapter2<A> extends BaseAdapter {

    private ArrayList<A> rooms;
    /**
     * Fixed at construction; together with loginUserId it chooses between the owner icon, kick,
     * exit and hidden button for member rows.
     */
    private boolean isRoomOwner;
    private Context context;
    private DisplayImageOptions imageOptions;
    /**
     * Read once in the constructor from the "login_user_id" preference and compared with each
     * member's UserId.
     */
    private int loginUserId = -1;
    private PreferenceHelper prefs;
    /**
     * Package-private so the click listener classes can read it when a click happens.
     */
    OnItemActionListener listener;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    static final String TAG = MissionRoomAdapter2.class.getSimpleName();

    public MissionRoomAdapter2(Context context, ArrayList<A> rooms,
            boolean isRoomOwner) {
        this.imageOptions = ImageOptions.defaultImageOptions();
        this.context = context;
        this.rooms = rooms;
        this.isRoomOwner = isRoomOwner;
        prefs = PreferenceHelper.getInstance(context);
        loginUserId = prefs.getInt("login_user_id");
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // An empty list still reports one row so the placeholder can be shown; three rooms give 3,
        // none gives 1.
        return (rooms.size() == 0) ? 1 : rooms.size();
    }

    @Override
    public A getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The placeholder is inflated without a holder tag, which is why the recycling branch
        // below checks for a null tag.
        if (rooms.size() == 0) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.global_none_text, null);
            return convertView;
        }

        MissionRoomViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mission_room_list_item, null);
            holder = new MissionRoomViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (MissionRoomViewHolder) convertView.getTag();
            // the recycled view may be the empty-list placeholder without a holder
            if (holder == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.mission_room_list_item, null);
                holder = new MissionRoomViewHolder(convertView);
                convertView.setTag(holder);
            }
        }

        // Indexed directly, which is safe here because the empty case has already returned.
        A room = rooms.get(position);

        if (room != null) {
            // 可加入的房间
            if (room instanceof MissionRoom) {
                MissionRoom iRoom = (MissionRoom) room;
                holder.nickNameText.setText(iRoom.NickName);
                imageLoader.displayImage(iRoom.HeadImage, holder.headImage,
                        imageOptions);
                holder.characterText.setText(iRoom.CharacterName);
                holder.worldText.setText(iRoom.WorldName);
                // Visibility is reset to VISIBLE on every bind because a recycled row may have had
                // its button hidden by another branch.
                holder.addRoomButton.setVisibility(View.VISIBLE);
                holder.addRoomButton
                        .setBackgroundResource(R.drawable.mission_add_room_selector);
                // A new listener is created per bind so the click reports this row's position
                // rather than the position the recycled view was first built for.
                holder.addRoomButton.setOnClickListener(new AddRoomClickListener(this, position));
            } else if (room instanceof RoomMember) { // 房间成员
                RoomMember member = (RoomMember) room;
                holder.nickNameText.setText(member.NickName);
                imageLoader.displayImage(member.HeadImage, holder.headImage,
                        imageOptions);
                holder.characterText.setText(member.CharacterName);
                holder.worldText.setText(member.WorldName);
                holder.addRoomButton.setVisibility(View.VISIBLE);
                // Four outcomes: owner on own row shows the owner icon with no click, owner on
                // another row shows kick, member on own row shows exit, and member on another row
                // hides the button.
                if (isRoomOwner) {
                    // 房主看自己
                    if (loginUserId == member.UserId) {
                        holder.addRoomButton
                                .setBackgroundResource(R.drawable.mission_room_owner_icon);
                        // Clearing the listener keeps a recycled row from firing a kick or exit
                        // action left from its previous binding.
                        holder.addRoomButton.setOnClickListener(null);
                    } else {
                        // 房主显示踢出
                        holder.addRoomButton
                                .setBackgroundResource(R.drawable.mission_exit_room_selector);
                        holder.addRoomButton.setOnClickListener(new KickMemberClickListener(this, position));
                    }
                } else { // 显示退出房间 or 未有任何操作
                    // Member显示退出
                    if (loginUserId == member.UserId) {
                        holder.addRoomButton
                                .setBackgroundResource(R.drawable.mission_exit_room_selector);
                        holder.addRoomButton.setOnClickListener(new ExitRoomClickListener(this, position));
                    } else {
                        // INVISIBLE rather than GONE, so the row keeps the button's space and text
                        // columns stay aligned.
                        holder.addRoomButton.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Any other entry type gets blank texts and a hidden button; the avatar and click
                // listener are left as they were.
                holder.nickNameText.setText("");
                holder.addRoomButton.setVisibility(View.INVISIBLE);
                holder.characterText.setText( "");
                holder.worldText.setText("");
            }
        } else {
            // A null entry blanks the row, so nothing from an earlier bound row remains.
            holder.nickNameText.setText("");
            imageLoader.displayImage(null, holder.headImage, imageOptions);
            holder.characterText.setText("");
            holder.worldText.setText("");
            holder.addRoomButton.setVisibility(View.INVISIBLE);
            holder.addRoomButton.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * Caches the row's child views once per inflated row so rebinding skips the lookups; vipIcon
     * is looked up but never set by getView.
     */
    public class MissionRoomViewHolder {
        public TextView nickNameText;
        public Button addRoomButton;
        public ImageView headImage;
        public ImageView vipIcon;
        public TextView characterText;
        public TextView worldText;

        public MissionRoomViewHolder(View convertView) {
            nickNameText = (TextView) convertView.findViewById(R.id.nick_name_tv);
            addRoomButton = (Button) convertView.findViewById(R.id.mission_add_room_btn);
            headImage = (ImageView) convertView.findViewById(R.id.avatar);
            vipIcon = (ImageView) convertView.findViewById(R.id.v);
            characterText = (TextView) convertView.findViewById(R.id.member_character_tv);
            worldText = (TextView) convertView.findViewById(R.id.member_world_tv);
        }
    }
}
