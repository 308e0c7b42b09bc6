/*
 * Binds friend entries to ListView rows that show the avatar, a badge, the nickname with a gender
 * icon, the address and the first game character, plus an inline delete confirmation panel. An
 * empty list yields a single placeholder row instead. Callers supply data with setFriends, a
 * selection with setSelectedPosition and an action receiver with setListener. The row whose
 * position equals selectedPosition shows the panel. The helper listener classes in this package
 * read context, selectedPosition and listener directly, and the delete listeners reset the
 * selection.
 */
package com.quararex.dungeonstriker.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel.BaseCharacter;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel.BaseFriendInfo;
import com.quararex.dungeonstriker.utility.OnItemActionListener;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.util.ArrayList;

public class FriendListAdapter2 extends BaseAdapter {

	/**
	 * Caches a row's child views once, at inflation, and is stored as the row's tag so that
	 * recycled rows skip the findViewById lookups.
	 */
	public class ViewHolder {
		public TextView topLine;
		public TextView bottomLine;
		public ImageView avatar;
		public ImageView vIcon;
		public TextView nickname;
		public TextView address;
		public View roleInfo;
		public TextView characterName;
		public TextView partitionName;
		public TextView worldName;

		public Button confirmButton;
		public Button cancelButton;
		public View deleteLayout;

		public ViewHolder(View itemView) {
			topLine = (TextView) itemView.findViewById(R.id.top_line);
			bottomLine = (TextView) itemView.findViewById(R.id.bottom_line);
			avatar = (ImageView) itemView.findViewById(R.id.avatar);
			vIcon = (ImageView) itemView.findViewById(R.id.v);
			nickname = (TextView) itemView.findViewById(R.id.nickname_tv);
			address = (TextView) itemView.findViewById(R.id.address_tv);
			characterName= (TextView) itemView.findViewById(R.id.character_name_tv);
			partitionName = (TextView) itemView.findViewById(R.id.partition_name_tv);
			worldName = (TextView) itemView.findViewById(R.id.world_name_tv);
			
			roleInfo=itemView.findViewById(R.id.friend_role_info_rl);

			confirmButton = (Button) itemView.findViewById(R.id.del_ok_btn);
			cancelButton = (Button) itemView.findViewById(R.id.del_cancel_btn);

			deleteLayout = itemView.findViewById(R.id.del_ll);

		}
	}

	/**
	 * Starts empty so getCount works before setFriends. setFriends stores the caller's list
	 * reference rather than a copy.
	 */
	private ArrayList<BaseFriendInfo> friends = new ArrayList<BaseFriendInfo>();
	Context context;

	public FriendListAdapter2(Context context) {
		this.context = context;
	}

	private boolean editable;

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setFriends(ArrayList<BaseFriendInfo> friends) {
		this.friends = friends;
	}

	/**
	 * -1 means no row shows the delete panel. Both delete listeners reset it to -1.
	 */
	int selectedPosition = -1;

	/**
	 * Receives confirmed deletes. When it is null, DeleteOkListener only hides the panel.
	 */
	OnItemActionListener listener;

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public void setListener(OnItemActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// an empty list still shows one placeholder row
		return friends.size() == 0 ? 1 : friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list contents change.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v;
		// The empty placeholder is inflated fresh on each call and never tagged. Its label is set
		// only if the layout contains list_empty_tv.
		if (friends.size() == 0) {
			v = LayoutInflater.from(context).inflate(
					R.layout.personal_list_empty_layout, null);

			TextView emptyLabel = (TextView) v.findViewById(R.id.list_empty_tv);
			if (emptyLabel != null) {
				emptyLabel.setText(context.getResources().getString(
						R.string.no_friend_list_label));
			}
		} else {
			BaseFriendInfo baseFriendInfo = friends.get(position);
			ViewHolder holder = null;
			if (convertView == null) {
				v = LayoutInflater.from(context).inflate(
						R.layout.friend_list_item_layout, null);
				holder = new ViewHolder(v);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				v = convertView;
			}
			// A recycled view with no ViewHolder tag, such as the untagged empty placeholder,
			// leaves holder null and gets a freshly inflated row here.
			if (holder == null) {
				v = LayoutInflater.from(context).inflate(
						R.layout.friend_list_item_layout, null);
				holder = new ViewHolder(v);
				v.setTag(holder);
			}

			// The first row shows only the top divider and the last shows only the bottom one.
			// With a single friend, position 0 matches first, so that row shows the top line and
			// no bottom line.
			if (position == 0) {
				holder.topLine.setVisibility(View.VISIBLE);
				holder.bottomLine.setVisibility(View.GONE);
			} else if (position == friends.size() - 1) {
				holder.topLine.setVisibility(View.GONE);
				holder.bottomLine.setVisibility(View.VISIBLE);
			} else {
				holder.topLine.setVisibility(View.GONE);
				holder.bottomLine.setVisibility(View.GONE);
			}

			// The click listener is replaced on each bind so a recycled row opens the current
			// friend's profile, not the one it showed before.
			loadAvatar(holder.avatar, baseFriendInfo.FUser.HeadImage);
			holder.avatar
					.setOnClickListener(new ProfileClickListener(this, baseFriendInfo));

			// Only an IsV of exactly 1 shows the badge. Every other value hides it, clearing state
			// left on a recycled row.
			if (baseFriendInfo.FUser.IsV == 1) {
				holder.vIcon.setVisibility(View.VISIBLE);
			} else {
				holder.vIcon.setVisibility(View.GONE);
			}
			
			
			holder.nickname.setText(baseFriendInfo.FUser.NickName);
			// Gender 1 and 2 set the icon. Other values clear the compound drawable.
			if (baseFriendInfo.FUser.Gender == 1) {
				holder.nickname
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								context.getResources().getDrawable(
										R.drawable.man), null);
			} else if (baseFriendInfo.FUser.Gender == 2) {

				holder.nickname.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						context.getResources().getDrawable(R.drawable.women),
						null);

			} else {
				holder.nickname.setCompoundDrawablesWithIntrinsicBounds(null,
						null, null, null);
			}
			// The two address parts are joined with a space. A null part is printed as the text
			// "null".
			holder.address.setText(baseFriendInfo.FUser.Address1 + " "
					+ baseFriendInfo.FUser.Address2);
			
			ArrayList<BaseCharacter> characters=baseFriendInfo.FUser.Characters;
			// Only the first character is shown. A null or empty list hides the whole role
			// section, so old values on a recycled row are not visible.
			if(characters!=null&&characters.size()>0){
				BaseCharacter baseCharacter=characters.get(0);
				holder.roleInfo.setVisibility(View.VISIBLE);
				holder.characterName.setText(baseCharacter.CharacterName);
				holder.partitionName.setText(baseCharacter.PartitionName);
				holder.worldName.setText(baseCharacter.WorldName);
			}else{
				holder.roleInfo.setVisibility(View.GONE);
			}

			// The buttons get listeners bound to this position only when the panel is shown.
			// Hidden (GONE) rows cannot receive clicks on them.
			if (selectedPosition == position) {
				View deleteLayout = holder.deleteLayout;
				deleteLayout.setVisibility(View.VISIBLE);
				holder.confirmButton.setOnClickListener(new DeleteOkListener(
						this, position, deleteLayout));
				holder.cancelButton
						.setOnClickListener(new DeleteCancelListener(
								this, deleteLayout));
			} else {
				holder.deleteLayout.setVisibility(View.GONE);
			}

		}

		return v;
	}

	/**
	 * Loads through the shared ImageLoader singleton. AvatarLoadListener adjusts the scale type
	 * between the loading and loaded states.
	 */
	public void loadAvatar(final ImageView avatar, String headImage) {
		ImageLoader.getInstance().displayImage(headImage, avatar,
				ImageOptions.avatarOptions(), new AvatarLoadListener());
	}

}
