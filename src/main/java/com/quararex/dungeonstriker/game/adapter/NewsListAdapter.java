/*
 * Shows news items in a list with image, hot or up badge, summary, date, counts and divider lines,
 * or a single placeholder row when the list is empty. Callers supply the list through setNews and
 * can blank the placeholder hint with setHideEmptyText. getView binds each row through a view
 * holder and loads images through the shared loader with a NewsListImageLoadingListener that
 * switches scale type while loading.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.model.BaseNews;
import com.quararex.dungeonstriker.utils.DateUtils;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter {

    private ArrayList<BaseNews> newsList = new ArrayList<BaseNews>();
    /**
     * When true, the placeholder's hint keeps whatever text the global_none_text layout defines
     * instead of the no-news label.
     */
    private boolean hideEmptyText = false;
    private Context context;

    public NewsListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Stored by reference with no change notification; the caller must notify the list after
     * replacing or editing it.
     */
    public void setNews(final ArrayList<BaseNews> newsList) {
        this.newsList = newsList;
    }

    public void setHideEmptyText(boolean hide) {
        this.hideEmptyText = hide;
    }

    @Override
    public int getCount() {
        // One extra placeholder row stands in for an empty list: 0 items give 1 row, 5 items give
        // 5.
        return (newsList.size() == 0) ? 1 : newsList.size();
    }

    /**
     * Null for the placeholder row of an empty list.
     */
    @Override
    public Object getItem(int position) {
        return newsList.size() == 0 ? null : newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The placeholder is inflated fresh each time and never tagged, so the recycled-view
        // branch below must handle a null tag.
        if (newsList.size() == 0) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.global_none_text, null);
            TextView hintText = (TextView) convertView.findViewById(R.id.hint);
            if (!hideEmptyText) {
                hintText.setText(
                        context.getResources().getString(R.string.no_news_label));
            }
            return convertView;
        }

        NewsListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.news_list_item, null);
            holder = new NewsListViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (NewsListViewHolder) convertView.getTag();
            // A null tag means the recycled view is the placeholder, which has none of the item
            // views, so a proper item row is inflated instead.
            if(holder == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.news_list_item, null);
                holder = new NewsListViewHolder(convertView);
                convertView.setTag(holder);
            }
        }
        BaseNews news = newsList.get(position);

        loadImage(holder.icon, news.HomeImagePath);

        // GroupIndex 6 shows the hot badge, 9 shows the up badge, and any other value removes the
        // badge with GONE so recycled rows lose an earlier badge.
        if (news.GroupIndex == 6) {
            holder.groupIndexIcon.setVisibility(View.VISIBLE);
            holder.groupIndexIcon.setImageResource(R.drawable.hot);
        } else if (news.GroupIndex == 9) {
            holder.groupIndexIcon.setVisibility(View.VISIBLE);
            holder.groupIndexIcon.setImageResource(R.drawable.up);
        } else {
            holder.groupIndexIcon.setVisibility(View.GONE);
        }

        holder.summaryText.setText(news.Summary);
        // Reformats the publish time from the full date-time pattern to the date alone.
        holder.publishDateText.setText(DateUtils.formatDate(news.PublishDate,
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        holder.titleText.setText(news.Title);

        holder.replyCountText.setText(String.valueOf(news.ReplyCount));
        holder.favoriteCountText.setText(String.valueOf(news.FavoriteCount));
        // 显示点赞数
        holder.praiseCountText.setText(String.valueOf(news.SupportCount));

        // 有外部链接时隐藏计数栏
        if (news.OutLink != null && !"".equals(news.OutLink)) {
            holder.countLayout.setVisibility(View.GONE);
        } else {
            holder.countLayout.setVisibility(View.VISIBLE);
        }

        // The first row shows only the top line and the last only the bottom line; with a single
        // item position 0 is also the last, and the first branch wins, so it gets the top line
        // only.
        if (position == 0) {
            //第一个
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        } else if (position == newsList.size() - 1) {
            //最后一个
            holder.topLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            //中间
            holder.topLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches a news row's child views so rebinding skips view lookups.
     */
    public class NewsListViewHolder {
        public ImageView icon;
        public ImageView groupIndexIcon; // 右上角的推荐或最热图片
        public TextView publishDateText;
        public TextView summaryText;
        public TextView titleText;
        public TextView replyCountText;
        public TextView favoriteCountText;
        public LinearLayout countLayout;
        public TextView praiseCountText; // 点赞数

        public TextView topLine;
        public TextView bottomLine;

        public NewsListViewHolder(View convertView) {
            countLayout = (LinearLayout) convertView.findViewById(R.id.count_layout);
            icon = (ImageView) convertView.findViewById(R.id.news_icon_iv);
            groupIndexIcon = (ImageView) convertView.findViewById(R.id.news_groupindex_iv);
            publishDateText = (TextView) convertView.findViewById(R.id.news_publish_date_tv);
            summaryText = (TextView) convertView.findViewById(R.id.news_summary_tv);
            titleText = (TextView) convertView.findViewById(R.id.news_title_tv);
            replyCountText = (TextView) convertView.findViewById(R.id.news_reply_count_tv);
            favoriteCountText = (TextView) convertView.findViewById(R.id.news_favorite_count_tv);

            bottomLine = (TextView) convertView.findViewById(R.id.bottom_line);
            topLine = (TextView) convertView.findViewById(R.id.top_line);

            praiseCountText = (TextView) convertView.findViewById(R.id.praise_count);
        }
     }

    /**
     * Shows the feed stub drawable per the stub options and attaches a new listener per call to
     * switch scale type while loading.
     */
    public void loadImage(ImageView mImageView, String url) {

        ImageLoader.getInstance().displayImage(
                url,
                mImageView,
                ImageOptions.createStubOptions(R.drawable.default_image_for_feed),
                new NewsListImageLoadingListener(this));
    }

}
