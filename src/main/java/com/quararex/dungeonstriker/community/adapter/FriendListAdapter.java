/*
 * Adapts a list of friend entries for a list view, with rows inflated from friends_at_item. The
 * list starts empty in the constructor. getCount, getItem and getItemId read it directly, and the
 * position serves as the item id. getView inflates a row when no recycled view is given and tags
 * it with a FriendViewHolder, which looks up the row's views by id.
 */
package com.quararex.dungeonstriker.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.widgets.CircularImage;

import java.util.ArrayList;

public class FriendListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<FriendInfoModel.BaseFriendInfo> friends;

	public FriendListAdapter() {
		super();
		friends = new ArrayList<FriendInfoModel.BaseFriendInfo>();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		if (convertView == null) {
			// Inflation uses the parent's context, not the context field.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.friends_at_item, null);
			holder = new FriendViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// On reuse, a new holder is built from the recycled view instead of reading its tag,
			// so the findViewById lookups run again.
			holder = new FriendViewHolder(convertView);
		}
		FriendInfoModel.BaseFriendInfo baseFriendInfo = friends.get(position);
		return convertView;
	}

	/**
	 * The fields form two groups, matching layout1 and layout2. The top group has the avatar,
	 * badge, nickname, address, first level, job, game name and the add button. The bottom group
	 * has the second game name, level, job and the invite button.
	 */
	public class FriendViewHolder {
		public RelativeLayout topLayout;
		public RelativeLayout bottomLayout;
		public CircularImage avatar;
		public ImageView vBadge;
		public TextView nicknameText;
		public TextView addressText;
		public TextView level1Text;
		public TextView job1Text;
		public TextView gameName1Text;
		public TextView addFriendButton;

		public TextView gameName2Text;
		public TextView level2Text;
		public TextView job2Text;
		public TextView inviteFriendButton;

		public FriendViewHolder(View view) {
			this.topLayout = (RelativeLayout) view.findViewById(R.id.layout1);
			this.bottomLayout = (RelativeLayout) view
					.findViewById(R.id.layout2);
			this.avatar = (CircularImage) view.findViewById(R.id.avatar);
			this.vBadge = (ImageView) view.findViewById(R.id.v);
			this.nicknameText = (TextView) view.findViewById(R.id.nickname_tv);
			this.addressText = (TextView) view.findViewById(R.id.address_tv);
			this.level1Text = (TextView) view.findViewById(R.id.level1);
			this.job1Text = (TextView) view.findViewById(R.id.job1);
			this.gameName1Text = (TextView) view.findViewById(R.id.game_name1);
			this.addFriendButton = (TextView) view
					.findViewById(R.id.add_friend_btn);

			this.gameName2Text = (TextView) view.findViewById(R.id.game_name2);
			this.level2Text = (TextView) view.findViewById(R.id.level2);
			this.job2Text = (TextView) view.findViewById(R.id.job2);
			this.inviteFriendButton = (TextView) view
					.findViewById(R.id.invite_friend_btn);
		}
	}
}
