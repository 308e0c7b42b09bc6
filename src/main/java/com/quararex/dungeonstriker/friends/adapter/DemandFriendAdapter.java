/*
 * Feeds a list view with pending friend requests, each row showing the requester's avatar, VIP
 * badge and nickname with a gender icon, plus agree and ignore buttons. getView reuses rows
 * through a DemandViewHolder kept in the view tag. It loads avatars through the shared
 * ImageLoader, with DemandImageListener switching scale type during the load. It binds fresh click
 * listeners that send code 1 (agree) or 2 (ignore) with the row position to the
 * OnItemActionListener given to setItemActionListener.
 */
package com.quararex.dungeonstriker.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel.BaseFriendInfo;
import com.quararex.dungeonstriker.utility.OnItemActionListener;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.util.ArrayList;

public class DemandFriendAdapter extends BaseAdapter {

    private ArrayList<BaseFriendInfo> friends = new ArrayList<BaseFriendInfo>();
    private Context context;
    /**
     * Package-visible so the agree and ignore listeners can read it at click time; while it is
     * null, clicks are dropped.
     */
    OnItemActionListener itemActionListener;

    
    public DemandFriendAdapter(Context context) {
        super();
        this.context = context;

    }

   
    public void setItemActionListener(OnItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    
    /**
     * Keeps the caller's list by reference and does not notify; call notifyDataSetChanged
     * afterwards so the list view rereads the count and rows.
     */
    public void setFriends(ArrayList<BaseFriendInfo> friends) {
        this.friends = friends;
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
        // Ids are just positions, so they shift whenever entries are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	DemandViewHolder viewHolder;
        // A recycled row already carries its holder in its tag, so only new rows pay for inflation
        // and view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.friend_demand_list_item_layout, null);
            viewHolder = new DemandViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
        	viewHolder = (DemandViewHolder) convertView.getTag();
        }
        BaseFriendInfo fi = friends.get(position);
        {
            loadAvatar(viewHolder.avatar, fi.FUser.HeadImage);//加载头像并显示
            
            // Visibility is set in both branches because a recycled row may still show the
            // previous user's badge.
            if (fi.FUser.IsV == 1) {//是否是VIP用户
            	viewHolder.vipIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.vipIcon.setVisibility(View.GONE);
			}
            
            viewHolder.nicknameView.setText(fi.FUser.NickName);
            // Gender 1 puts the man icon to the right of the nickname and 2 the women icon. Any
            // other value clears it, so a reused row drops a stale icon.
            if (fi.FUser.Gender == 1) {
            	viewHolder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.man), null);
    		} else if (fi.FUser.Gender == 2) {
    			viewHolder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.women), null);
    		} else {
    			viewHolder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    		}
            
            
            // New listeners are bound on every call because a recycled row stands for a different
            // position each time.
            viewHolder.agreeButton.setOnClickListener(new DemandAgreeListener(this, position));
            viewHolder.ignoreButton.setOnClickListener(new DemandIgnoreListener(this, position));
        }
        return convertView;
    }

    public class DemandViewHolder {
    	public ImageView avatar;
    	public ImageView vipIcon;
    	public TextView nicknameView;
    	public TextView agreeButton;
    	public TextView ignoreButton;
    	public DemandViewHolder(View convertView) {
    		this.avatar = (ImageView) convertView.findViewById(R.id.avatar);
    		this.vipIcon = (ImageView) convertView.findViewById(R.id.v);
    		this.nicknameView = (TextView) convertView.findViewById(R.id.friend_nickname_tv);
    		this.agreeButton = (TextView) convertView.findViewById(R.id.demand_friend_action_agree_btn);
    		this.ignoreButton = (TextView) convertView.findViewById(R.id.demand_friend_action_ignore_btn);
    	}
    }

    public void loadAvatar(ImageView imageView, String url) {
        ImageLoader loader = ImageLoader.getInstance();
        DisplayImageOptions options = ImageOptions.avatarOptions();
        loader.displayImage(url, imageView, options, new DemandImageListener(this));
    }
}
