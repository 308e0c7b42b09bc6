/*
 * Binds friend entries where each row shows one of two layouts. A registered user (UserId above
 * zero) gets avatar, VIP badge, nickname, address, first character and an add button. Any other
 * entry shows only the first character and an invite button. Button text and enabled state come
 * from the entry's Status through setStatusText or setNegativeStatusText. Clicks reach the
 * OnItemActionListener as code 3 (add) or 4 (invite) with the row position.
 */
package com.quararex.dungeonstriker.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel.BaseCharacter;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel.BaseFriendInfo;
import com.quararex.dungeonstriker.utility.OnItemActionListener;
import com.quararex.dungeonstriker.widgets.CircularImage;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.util.ArrayList;

public class FriendListAdapter extends BaseAdapter {

    private ArrayList<BaseFriendInfo> friends = new ArrayList<BaseFriendInfo>();
    private Context context;
    private int mode;
    /**
     * Package-visible so FriendListAgreeListener and FriendListInviteListener can read it when
     * clicked; while it is null, clicks do nothing.
     */
    OnItemActionListener itemActionListener;

    /**
     * The list is kept by reference and must not be null, since getCount calls size on it
     * directly.
     */
    public FriendListAdapter(Context context, ArrayList<BaseFriendInfo> friends) {
        super();
        this.context = context;
        this.friends = friends;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Replaces the list reference without notifying; follow with notifyDataSetChanged so the list
     * view redraws.
     */
    public void setFriends(ArrayList<BaseFriendInfo> friends) {
        this.friends = friends;
    }

    /**
     * @param itemActionListener the itemActionListener to set
     */
    public void setItemActionListener(OnItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when entries are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and tagged with its holder; on reuse a fresh holder is built
        // by looking the row's views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.friend_getdsfriends_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = new ViewHolder(convertView);
        }
        BaseFriendInfo fi = friends.get(position);
        // A null entry leaves every view of the row untouched, so a recycled row keeps what it
        // showed before.
        if (fi != null) {
            // UserId above zero selects the user layout; zero or negative selects the invite
            // layout. Both layouts are toggled every time because a recycled row may have shown
            // the other kind.
            if (fi.FUser.UserId > 0) {
                holder.friendLayout.setVisibility(View.VISIBLE);
                holder.inviteLayout.setVisibility(View.GONE);
                loadAvatar(holder.avatar, fi.FUser.HeadImage);
                // Set both ways so a recycled row does not keep another user's badge.
                if (fi.FUser.IsV == 1) {
                    holder.vipIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.vipIcon.setVisibility(View.GONE);
                }
                holder.nicknameView.setText(fi.FUser.NickName);
                // The two address fields are joined by two spaces, so "A" and "B" display as "A
                // B".
                holder.addressView.setText(fi.FUser.Address1 + "  " + fi.FUser.Address2);
                setStatusText(holder.addFriendButton, fi.Status);
                // Rebound on every call since a recycled row moves to a different position.
                holder.addFriendButton.setOnClickListener(new FriendListAgreeListener(this, position));
                ArrayList<BaseCharacter> characters = fi.FUser.Characters;
                // Only the first character is shown. A null or empty list shows the no-roles text
                // and blanks job and level, clearing values left by a recycled row.
                if (characters != null && characters.size() != 0) {
                    holder.gameName1View.setText(characters.get(0).CharacterName);
                    holder.job1View.setText(characters.get(0).JobName);
                    // Concatenating an empty string turns the level into text for setText.
                    holder.level1View.setText(characters.get(0).CharacterJobLevel + "");
                } else {
                    holder.gameName1View.setText(context.getResources().getString(R.string.no_roles_bind));
                    holder.job1View.setText("");
                    holder.level1View.setText("");
                }
            } else {
                holder.friendLayout.setVisibility(View.GONE);
                holder.inviteLayout.setVisibility(View.VISIBLE);
                setNegativeStatusText(holder.inviteFriendButton, fi.Status);
                holder.inviteFriendButton.setOnClickListener(new FriendListInviteListener(this, position));
                ArrayList<BaseCharacter> characters = fi.FUser.Characters;
                if (characters != null && characters.size() != 0) {
                    holder.gameName2View.setText(characters.get(0).CharacterName);
                    holder.job2View.setText(characters.get(0).JobName);
                    holder.level2View.setText(characters.get(0).CharacterJobLevel + "");
                } else {
                    holder.gameName2View.setText(context.getResources().getString(R.string.no_roles_bind));
                    holder.job2View.setText("");
                    holder.level2View.setText("");
                }
            }
        }
        return convertView;
    }

    /**
     * Maps a status to the add button's text and enabled state. 0 stays enabled; 1 and 2 get their
     * own texts and disable the button. Any other value falls back to the status 0 text and stays
     * enabled, so status 7 looks like status 0.
     */
    private void setStatusText(TextView v, int status) {
        boolean isEnable = true;
        String s = null;
        switch (status) {
            case 0:
                s = context.getResources().getString(R.string.friend_status_0);
                break;
            case 1:
                s = context.getResources().getString(R.string.friend_status_1);
                isEnable = false;
                break;

            case 2:
                s = context.getResources().getString(R.string.friend_status_2);
                isEnable = false;
                break;

            default:
                s = context.getResources().getString(R.string.friend_status_0);
                break;
        }

        v.setText(s);
        v.setEnabled(isEnable);
    }

    /**
     * Maps an invite row's status: -20 shows the invited text and disables the button; -2 and
     * every other value show the negative-2 text and leave it enabled.
     */
    private void setNegativeStatusText(TextView v, int status) {
        boolean isEnable = true;
        String s = null;
        switch (status) {
            case -2:
                s = context.getResources().getString(R.string.friend_status_negative_2);
                break;
            case -20:
                s = context.getResources().getString(R.string.friend_status_invited);
                isEnable = false;
                break;

            default:
                s = context.getResources().getString(R.string.friend_status_negative_2);
                break;
        }

        v.setText(s);
        v.setEnabled(isEnable);
    }

    /**
     * Caches the views of both layouts of one row; binding writes only the group for the layout
     * being shown and leaves the hidden group's views as they were.
     */
    public class ViewHolder {

        public RelativeLayout friendLayout;
        public RelativeLayout inviteLayout;
        // VIEWS for VALID USER
        public CircularImage avatar;
        public ImageView vipIcon;
        public TextView nicknameView;
        public TextView addressView;
        public TextView level1View;
        public TextView job1View;
        public TextView gameName1View;
        public TextView addFriendButton;
        // END VIEWS for VALID USER
        // VIEWS for IN_VALID USER
        public TextView gameName2View;
        public TextView level2View;
        public TextView job2View;
        public TextView inviteFriendButton;
        // END VIEWS for IN_VALID USER

        public ViewHolder(View convertView) {
            this.friendLayout = (RelativeLayout) convertView.findViewById(R.id.layout1);
            this.inviteLayout = (RelativeLayout) convertView.findViewById(R.id.layout2);
            // VIEWS for VALID USER
            this.avatar = (CircularImage) convertView.findViewById(R.id.avatar);
            this.vipIcon = (ImageView) convertView.findViewById(R.id.v);
            this.nicknameView = (TextView) convertView.findViewById(R.id.nickname_tv);
            this.addressView = (TextView) convertView.findViewById(R.id.address_tv);
            this.level1View = (TextView) convertView.findViewById(R.id.level1);
            this.job1View = (TextView) convertView.findViewById(R.id.job1);
            this.gameName1View = (TextView) convertView.findViewById(R.id.game_name1);
            this.addFriendButton = (TextView) convertView.findViewById(R.id.add_friend_btn);
            // END VIEWS for VALID USER
            // VIEWS for IN_VALID USER
            this.gameName2View = (TextView) convertView.findViewById(R.id.game_name2);
            this.level2View = (TextView) convertView.findViewById(R.id.level2);
            this.job2View = (TextView) convertView.findViewById(R.id.job2);
            this.inviteFriendButton = (TextView) convertView.findViewById(R.id.invite_friend_btn);
            // END VIEWS for IN_VALID USER
        }
    }

    /**
     * Starts a load of the URL into the view with the shared avatar options; the listener only
     * changes scale type while it runs.
     */
    public void loadAvatar(ImageView imageView, String url) {
        ImageLoader loader = ImageLoader.getInstance();
        DisplayImageOptions options = ImageOptions.avatarOptions();
        loader.displayImage(url, imageView, options, new FriendListImageListener(this));
    }
}
