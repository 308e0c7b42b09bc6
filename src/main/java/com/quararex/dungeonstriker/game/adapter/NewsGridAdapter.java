/*
 * Fills a grid with news items, showing each item's home image and title. Callers hand over the
 * list with setNews and getView binds a recycled or newly inflated cell through a view holder.
 * Images load through the shared image loader with a NewsGridImageLoadingListener, which resizes
 * each cell's image view to the loaded bitmap's aspect ratio using this adapter's context. Unlike
 * the news list, an empty list yields no cells rather than a placeholder.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.model.BaseNews;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.util.ArrayList;

public class NewsGridAdapter extends BaseAdapter {

    Context context;
    /**
     * Starts empty so getCount is 0 before setNews is called.
     */
    private ArrayList<BaseNews> newsList = new ArrayList<BaseNews>();
    private int selection = 0;

    public NewsGridAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * The caller's list is kept by reference and no change is signalled, so the caller must notify
     * the grid after replacing or editing it.
     */
    public void setNews(final ArrayList<BaseNews> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 cells; there is no placeholder cell here.
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsGridViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.news_grid_item, null);
            holder = new NewsGridViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            // Cells here always come from news_grid_item with a holder tag, so the cast has no
            // null case to handle.
            holder = (NewsGridViewHolder) convertView.getTag();
        }
        BaseNews news = newsList.get(position);

        // The load is asynchronous; the listener adjusts the image view's size and scale type when
        // it starts and finishes.
        loadImage(holder.icon, news.HomeImagePath);
        holder.titleText.setText(news.Title);

        return convertView;

    }

    /**
     * Only icon and titleText are bound by getView; the other views are looked up but left as
     * inflated.
     */
    public class NewsGridViewHolder {
        public ImageView icon;
        public TextView publishDateText;
        public TextView summaryText;
        public TextView titleText;
        public TextView replyCountText;
        public TextView favoriteCountText;

        public NewsGridViewHolder(View convertView) {
            icon = (ImageView) convertView.findViewById(R.id.news_icon_iv);
            publishDateText = (TextView) convertView.findViewById(R.id.news_publish_date_tv);
            summaryText = (TextView) convertView.findViewById(R.id.news_summary_tv);
            titleText = (TextView) convertView.findViewById(R.id.news_title_tv);
            replyCountText = (TextView) convertView.findViewById(R.id.news_reply_count_tv);
            favoriteCountText = (TextView) convertView.findViewById(R.id.news_favorite_count_tv);
        }
    }

    /**
     * Uses the feed image options and attaches a new loading listener per call, which needs this
     * adapter for its context.
     */
    public void loadImage(ImageView mImageView, String url) {
        ImageLoader.getInstance().displayImage(
                url, 
                mImageView, 
                ImageOptions.feedImageOptions(), 
                new NewsGridImageLoadingListener(this));
        
    }

}
