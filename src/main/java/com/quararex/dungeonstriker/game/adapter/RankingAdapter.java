/*
 * Shows a ranking table of at most 20 rows, each with a place number, a value and three content
 * columns, plus an optional second line holding two more columns. Rows are recycled through
 * RankingViewHolder, so every bind sets all texts and the second line's visibility again. Places 1
 * to 3 are coloured pink-red and all others black.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.model.RankingModel;

import java.util.ArrayList;

public class RankingAdapter extends BaseAdapter {
    /**
     * Highest place that gets the highlight colour; places 1 to TOP_RANK count, while 0 and below
     * do not.
     */
    private static final int TOP_RANK = 3;
    private ArrayList<RankingModel.BaseTableEntry> entries;
    private Context context;

    public RankingAdapter(Context context, ArrayList<RankingModel.BaseTableEntry> entries) {
        this.entries = entries;
        this.context = context;
    }

    /**
     * Swaps the backing list without notifying; the caller refreshes the list view.
     */
    public void setEntries(ArrayList<RankingModel.BaseTableEntry> entries) {
        this.entries = entries;
    }

    @Override
    public int getCount() {
        // Caps the table at 20 rows, e.g. 35 entries show 20 rows and 12 entries show 12.
        if(entries.size() <= 20){
            return entries.size();
        }else{
            return 20;
        }
    }

    @Override
    public Object getItem(int i) {
        return entries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        RankingViewHolder rankingHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ranking_list_item2, null);
            rankingHolder = new RankingViewHolder(view);
            view.setTag(rankingHolder);
        } else {
            rankingHolder = (RankingViewHolder) view.getTag();
        }

        // Because getCount caps the rows, only the first 20 entries are ever read here.
        RankingModel.BaseTableEntry baseTableEntry = entries.get(position);
        if (baseTableEntry != null) {
            setPlaceText(rankingHolder.placeText, baseTableEntry.place);
            rankingHolder.valueText.setText(baseTableEntry.value);
            rankingHolder.content1Text.setText(baseTableEntry.content1);
            rankingHolder.content2Text.setText(baseTableEntry.content2);
            rankingHolder.content3Text.setText(baseTableEntry.content3);
            // The extra line appears when either content4 or content5 is non-empty. For example,
            // an empty content4 with content5 set still shows the line, with an empty content4
            // view.
            if ((baseTableEntry.content4 != null && !"".equals(baseTableEntry.content4))
                    || (baseTableEntry.content5 != null && !"".equals(baseTableEntry.content5))) {
                rankingHolder.plusContentLayout.setVisibility(View.VISIBLE);
                rankingHolder.content4Text.setText(baseTableEntry.content4);
                rankingHolder.content5Text.setText(baseTableEntry.content5);
            } else {
                // Hidden explicitly so that a recycled row which showed the extra line does not
                // keep it.
                rankingHolder.plusContentLayout.setVisibility(View.GONE);

            }
        }

        return view;
    }

    private void setPlaceText(TextView placeView, int place) {
        placeView.setText(String.valueOf(place));
        // The colour is set on both branches so that a recycled place view never keeps a previous
        // row's highlight.
        if (place <= TOP_RANK && place > 0) {
            placeView.setTextColor(context.getResources().getColor(R.color.pink_red));
        } else {
            placeView.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    public class RankingViewHolder {
        public TextView placeText;
        public TextView valueText;

        public LinearLayout plusContentLayout;

        public TextView content1Text;
        public TextView content2Text;
        public TextView content3Text;
        public TextView content4Text;
        public TextView content5Text;

        public RankingViewHolder(View view) {
            placeText = (TextView) view.findViewById(R.id.ranking_place_tv);
            valueText = (TextView) view.findViewById(R.id.ranking_value_tv);

            content1Text = (TextView) view.findViewById(R.id.ranking_content1_tv);
            content2Text = (TextView) view.findViewById(R.id.ranking_content2_tv);
            content3Text = (TextView) view.findViewById(R.id.ranking_content3_tv);
            content4Text = (TextView) view.findViewById(R.id.ranking_content4_tv);
            content5Text = (TextView) view.findViewById(R.id.ranking_content5_tv);

            plusContentLayout = (LinearLayout) view.findViewById(R.id.ranking_plus_content_ll);
        }
    }
}
