/*
 * Lists a mission's rewards, one row each, with the item name and an image loaded by URL. Rows are
 * inflated once and then reused through a holder tag. Every image uses the same display options
 * and loader, both fetched when the adapter is created.
 */
package com.quararex.dungeonstriker.game.adapter;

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
import com.quararex.dungeonstriker.game.model.Mission;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.util.ArrayList;

public class RewardListAdapter extends BaseAdapter {

    static final String TAG = RewardListAdapter.class.getSimpleName();

    public class RewardViewHolder {

        public TextView description;
        public ImageView image;

        public RewardViewHolder(View convertView) {
            description = (TextView) convertView.findViewById(R.id.mission_reward_description_tv);
            image = (ImageView) convertView.findViewById(R.id.mission_reward_img_iv);
        }
    }

    private Context context;
    private ArrayList<Mission.Item> rewards;
    /**
     * Fetched once per adapter and shared by every row.
     */
    private DisplayImageOptions displayOptions = ImageOptions.defaultImageOptions();
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public RewardListAdapter(Context context, ArrayList<Mission.Item> rewards) {
        super();
        this.context = context;
        this.rewards = rewards;

    }

    @Override
    public int getCount() {
        // Unlike the room and member adapters, an empty list gives zero rows here; the list must
        // not be null.
        return rewards.size();
    }

    @Override
    public Object getItem(int position) {
        return getReward(position);
    }

    public Mission.Item getReward(int position) {
        return rewards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RewardViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mission_reward_list_item, null);
            holder = new RewardViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RewardViewHolder) convertView.getTag();
        }

        Mission.Item reward = rewards.get(position);

        if (reward != null) {
            holder.description.setText(reward.ItemName);
            // The loader fetches and sets the image asynchronously, using displayOptions for how
            // it is shown.
            imageLoader.displayImage(reward.ImageUrl, holder.image, displayOptions);
        } else {
            // A null entry only clears the name; the image view keeps what it showed before.
            holder.description.setText("");
        }

        return convertView;

    }
}
