/*
 * Binds friend search results. Each row shows the avatar, VIP badge, nickname with gender icon,
 * address, the first character's name, partition and world, and an add button whose text and
 * enabled state follow the entry's Status. getView draws a top separator on the first row and a
 * bottom one on the last, and loads avatars through the shared ImageLoader with
 * FriendSearchImageListener. Its FriendSearchAddListener reports code 3 with the row position to
 * the OnItemActionListener.
 */
package com.quararex.dungeonstriker.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class FriendSearchAdapter extends BaseAdapter {
	private ArrayList<BaseFriendInfo> friends = new ArrayList<BaseFriendInfo>();
	private Context context;
	/**
	 * Package-visible for FriendSearchAddListener, which checks it for null at click time.
	 */
	OnItemActionListener itemActionListener;

	/**
	 * Keeps the given list by reference; it must be non-null because getCount and getFriend use it
	 * directly.
	 */
	public FriendSearchAdapter(Context context, ArrayList<BaseFriendInfo> friends) {
		super();
		this.context = context;
		this.friends = friends;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller triggers the refresh.
	 */
	public void setFriends(ArrayList<BaseFriendInfo> friends) {
		this.friends = friends;
	}

	public void setItemActionListener(OnItemActionListener itemActionListener) {
		this.itemActionListener = itemActionListener;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return getFriend(position);
	}

	/**
	 * A position outside the list throws IndexOutOfBoundsException, as ArrayList.get does.
	 */
	public BaseFriendInfo getFriend(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SearchViewHolder viewHolder;
		// New rows are inflated and tagged; recycled rows get a fresh holder from repeated view
		// lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.friend_search_item, null);
			viewHolder = new SearchViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = new SearchViewHolder(convertView);
		}
		BaseFriendInfo fi = getFriend(position);
		if (fi != null) {
			// With three results, row 0 shows only the top line, row 2 only the bottom line and
			// row 1 neither. With one result, position 0 is also the last, but the first branch
			// wins, so only the top line shows.
			if (position == 0) {
				viewHolder.topLine.setVisibility(View.VISIBLE);
				viewHolder.bottomLine.setVisibility(View.GONE);
			} else if (position == friends.size() - 1) {
				viewHolder.topLine.setVisibility(View.GONE);
				viewHolder.bottomLine.setVisibility(View.VISIBLE);
			} else {
				viewHolder.topLine.setVisibility(View.GONE);
				viewHolder.bottomLine.setVisibility(View.GONE);
			}
			loadAvatar(viewHolder.avatar, fi.FUser.HeadImage);
			if (fi.FUser.IsV == 1) {
				viewHolder.vipIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.vipIcon.setVisibility(View.GONE);
			}
			viewHolder.nicknameView.setText(fi.FUser.NickName);
			// Gender 1 and 2 pick the man and women icons right of the nickname. Other values
			// clear the icon, so a reused row drops a stale one.
			if (fi.FUser.Gender == 1) {
				viewHolder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.man),
						null);
			} else if (fi.FUser.Gender == 2) {
				viewHolder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.women),
						null);
			} else {
				viewHolder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			viewHolder.addressView.setText(fi.FUser.Address1 + "  " + fi.FUser.Address2);
			setStatusText(viewHolder.addFriendButton, fi.Status);
			// Rebound on each call because a recycled row may now stand for another position.
			viewHolder.addFriendButton.setOnClickListener(new FriendSearchAddListener(this, position));
			ArrayList<BaseCharacter> characters = fi.FUser.Characters;
			// With characters, only the first is shown, and the divider, partition and world views
			// are made visible again since a recycled row may have hidden them. With none, the
			// no-roles text appears and those three views are hidden.
			if (characters != null && characters.size() != 0) {
				viewHolder.worldNameView.setVisibility(View.VISIBLE);
				viewHolder.partitionNameView.setVisibility(View.VISIBLE);
				viewHolder.characterNameView.setText(characters.get(0).CharacterName);
				viewHolder.partitionNameView.setText(characters.get(0).PartitionName);
				viewHolder.worldNameView.setText(characters.get(0).WorldName);
				viewHolder.divider.setVisibility(View.VISIBLE);
			} else {
				viewHolder.characterNameView.setText(context.getResources().getString(R.string.no_roles_bind));
				viewHolder.divider.setVisibility(View.GONE);
				viewHolder.partitionNameView.setVisibility(View.GONE);
				viewHolder.worldNameView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Status 0 keeps the button enabled, while 1 and 2 show their own texts and disable it. Any
	 * other value uses the status 0 text and stays enabled.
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
	 * Each bind starts a load of the row's URL with the shared avatar options and a listener that
	 * switches scale type.
	 */
	public void loadAvatar(ImageView imageView, String url) {
		ImageLoader loader = ImageLoader.getInstance();
		DisplayImageOptions options = ImageOptions.avatarOptions();
		loader.displayImage(url, imageView, options, new FriendSearchImageListener(this));
	}

	/**
	 * Holds one row's views, looked up once per holder; topLine and bottomLine are the separators
	 * that getView toggles by position.
	 */
	public class SearchViewHolder {
		public TextView bottomLine;
		public LinearLayout topLine;
		public CircularImage avatar;
		public ImageView vipIcon;
		public TextView nicknameView;
		public TextView addressView;
		public TextView characterNameView;
		public TextView partitionNameView;
		public TextView worldNameView;
		public TextView addFriendButton;
		public View divider;

		public SearchViewHolder(View convertView) {
			this.bottomLine = (TextView) convertView.findViewById(R.id.bottom_line);
			this.topLine = (LinearLayout) convertView.findViewById(R.id.top_line);
			this.nicknameView = (TextView) convertView.findViewById(R.id.nickname_tv);
			this.addressView = (TextView) convertView.findViewById(R.id.address_tv);
			this.characterNameView = (TextView) convertView.findViewById(R.id.character_name_tv);
			this.partitionNameView = (TextView) convertView.findViewById(R.id.partition_name_tv);
			this.worldNameView = (TextView) convertView.findViewById(R.id.world_name_tv);
			this.avatar = (CircularImage) convertView.findViewById(R.id.avatar);
			this.vipIcon = (ImageView) convertView.findViewById(R.id.v);
			this.divider = convertView.findViewById(R.id.divider);
			this.addFriendButton = (TextView) convertView.findViewById(R.id.add_friend_btn);
		}
	}
}
