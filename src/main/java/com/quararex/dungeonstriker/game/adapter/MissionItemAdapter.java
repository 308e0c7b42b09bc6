/*
 * Lists the item rewards of a mission, each row showing the item's name and an image fetched by
 * URL through the shared Universal Image Loader instance. Rows are inflated from
 * calendar_mission_item once and reused through MissionItemViewHolder. Every bind sets the name
 * and starts an image load into the row's ImageView with the default display options.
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


public class MissionItemAdapter extends BaseAdapter {

    static final String TAG = MissionListAdapter.class
            .getSimpleName();
    private Context context;
    private ArrayList<Mission.Item> items;
    private DisplayImageOptions displayOptions = ImageOptions.defaultImageOptions();
    /**
     * The process-wide loader must be initialised with a configuration before displayImage is
     * first called.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public MissionItemAdapter(Context context, ArrayList<Mission.Item> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Mission.Item getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by their position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MissionItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_mission_item, null);
            holder = new MissionItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MissionItemViewHolder) convertView.getTag();
        }
        if (items != null) {
            holder.nameView.setText(items.get(position).ItemName);
            // Starts an asynchronous load, and the loader puts the image into the view when it
            // arrives.
            imageLoader.displayImage(items.get(position).ImageUrl, holder.imageView, displayOptions);
        }
        return convertView;
    }

    public class MissionItemViewHolder {
        public TextView nameView;
        ImageView imageView;

        public MissionItemViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.mission_item_name);
            imageView = (ImageView) view.findViewById(R.id.mission_item_img);
        }
    }
}
