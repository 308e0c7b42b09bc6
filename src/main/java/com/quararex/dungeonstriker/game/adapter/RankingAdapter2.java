/*
 * Lists up to twenty ranking entries whose rank, role or guild name and score depend on the mode
 * set with setMode. getView binds each row through a view holder and calls one bind method per
 * column, each switching on the mode to pick the ranking field. Rank numbers 1 to 3 are coloured
 * pink-red and others black, and play-time scores are converted from seconds to hours and minutes.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.model.BaseRanking;

import java.util.ArrayList;

public class RankingAdapter2 extends BaseAdapter {
    private ArrayList<BaseRanking> rankings;

    private Context context;

    /**
     * Values for setMode; anything else falls to the default branches, which behave like the rank
     * mode except that the score shows guild_score.
     */
    public static final int MODE_RANK = 0x1;
    public static final int MODE_COUNT = 0x2;
    public static final int MODE_FAST = 0x3;
    public static final int MODE_GUILD = 0x4;
    public static final int MODE_PLAYTIME = 0x5;

    /**
     * Read on every bind, so changing it affects rows drawn afterwards; the caller must notify the
     * list for rows already shown.
     */
    private int mode = MODE_RANK;

    public RankingAdapter2(Context context, ArrayList<BaseRanking> rankings) {
        super();
        this.rankings = rankings;
        this.context = context;
    }

    /**
     * Kept by reference and not signalled; the caller notifies the list afterwards.
     */
    public void setRankings(ArrayList<BaseRanking> rankings) {
        this.rankings = rankings;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    // 只显示20项
    @Override
    public int getCount() {

        // With 35 rankings only the first 20 rows are shown; with 7 all 7 are.
        return (rankings.size() <= 20) ? rankings.size() : 20;
    }

    @Override
    public Object getItem(int position) {
        return rankings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankingViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ranking_list_item, null);
            holder = new RankingViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RankingViewHolder) convertView.getTag();
        }

        /* bind the views */
        BaseRanking ranking = rankings.get(position);
        // Each bind method picks its field from the current mode, so all five columns change
        // together when the mode changes.
        bindRankNumber(holder.rankNumberText, ranking, position);
        bindAreaName(holder.areaNameText, ranking);
        bindGroupName(holder.groupNameText, ranking);
        bindRoleName(holder.roleNameText, ranking);
        bindScore(holder.scoreText, ranking);
        return convertView;

    }

    /* 前3名显示红色，其他显示黑色 */
    public void bindRankNumber(TextView rankNumberView, BaseRanking ranking, int position) {
        String rank = "";
        // Rank, guild, play-time and unknown modes number rows by position, so row 0 shows "1";
        // count and fast modes show the rank stored in the data.
        switch (mode) {
            case MODE_RANK:
                rank = String.valueOf(position + 1);
                break;
            case MODE_COUNT:
                rank = ranking.count_place;
                break;
            case MODE_FAST:
                rank = ranking.fast_place;
                break;
            case MODE_GUILD:
                rank = String.valueOf(position + 1);
                break;
            case MODE_PLAYTIME:
                rank = String.valueOf(position + 1);
                break;
            default:
                rank = String.valueOf(position + 1);
                break;

        }
        rankNumberView.setText(rank);

        // A rank that does not parse, including a null stored rank, stays -1 and is shown in
        // black.
        int nRank = -1;
        try {
            nRank = Integer.parseInt(rank);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Ranks 1 to 3 get pink-red, so "2" is red while "12" and "0" are black.
        if (nRank <= 3 && nRank > 0) {
            rankNumberView.setTextColor(context.getResources().getColor(R.color.pink_red));
        } else {
            rankNumberView.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    /**
     * Every mode shows area_name.
     */
    public void bindAreaName(TextView areaNameView, BaseRanking ranking) {
        String areaName = "";
        switch (mode) {
            case MODE_RANK:
                areaName = ranking.area_name;
                break;
            case MODE_COUNT:
                areaName = ranking.area_name;
                break;
            case MODE_FAST:
                areaName = ranking.area_name;
                break;
            case MODE_GUILD:
                areaName = ranking.area_name;
                break;
            case MODE_PLAYTIME:
                areaName = ranking.area_name;
                break;
            default:
                areaName = ranking.area_name;
                break;
        }

        areaNameView.setText(areaName);
    }

    /**
     * Guild mode shows guild_name; every other mode shows character_name.
     */
    public void bindRoleName(TextView roleNameView, BaseRanking ranking) {
        String roleName = "";
        switch (mode) {
            case MODE_RANK:
                roleName = ranking.character_name;
                break;
            case MODE_COUNT:
                roleName = ranking.character_name;
                break;
            case MODE_FAST:
                roleName = ranking.character_name;
                break;
            case MODE_GUILD:
                roleName = ranking.guild_name;
                break;
            case MODE_PLAYTIME:
                roleName = ranking.character_name;
                break;
            default:
                roleName = ranking.character_name;
                break;
        }

        roleNameView.setText(roleName);
    }

    /**
     * Every mode shows group_name.
     */
    public void bindGroupName(TextView groupNameView, BaseRanking ranking) {
        String groupName = "";
        switch (mode) {
            case MODE_RANK:
                groupName = ranking.group_name;
                break;
            case MODE_COUNT:
                groupName = ranking.group_name;
                break;
            case MODE_FAST:
                groupName = ranking.group_name;
                break;
            case MODE_GUILD:
                groupName = ranking.group_name;
                break;
            case MODE_PLAYTIME:
                groupName = ranking.group_name;
                break;
            default:
                groupName = ranking.group_name;
                break;
        }

        groupNameView.setText(groupName);
    }

    /**
     * Each mode shows a different score field, and play-time mode converts a number of seconds to
     * hours and minutes.
     */
    public void bindScore(TextView scoreView, BaseRanking ranking) {
        String score = "";
        switch (mode) {
            case MODE_RANK:
                score = ranking.ability_point;
                break;
            case MODE_COUNT:
                score = ranking.clear_count;
                break;
            case MODE_FAST:
                score = ranking.clear_record_num;
                break;
            case MODE_GUILD:
                score = ranking.guild_score;
                break;
            case MODE_PLAYTIME:
                // Set before parsing so a null or non-numeric play_time leaves this placeholder in
                // the cell.
                score = "--";
                try {
                    int seconds = Integer.parseInt(ranking.play_time);
                    score = formatPlayTime(seconds);
                } catch (Exception e) {
                    // keep "--" when play_time is not a number
                }
                break;
            default:
                score = ranking.guild_score;
                break;
        }

        scoreView.setText(score);
    }

    /* 0秒=0时0分 */
    public static String formatPlayTime(int seconds) {
        // Whole minutes and hours by integer division, with leftover minutes shown; 3725 seconds
        // gives 62 minutes, 1 hour and 2 minutes, shown as "1时2分", and leftover seconds are
        // dropped.
        int min = seconds / 60;
        int h = min / 60;
        int left_sec = seconds % 60;
        int left_min = min % 60;

        return h + "时" + left_min + "分";
    }

    /**
     * Caches a ranking row's five text views so rebinding skips view lookups.
     */
    public class RankingViewHolder {
        public TextView rankNumberText;
        public TextView areaNameText;
        public TextView groupNameText;
        public TextView roleNameText;
        public TextView scoreText;

        public RankingViewHolder(View convertView) {
            rankNumberText = (TextView) convertView.findViewById(R.id.ranking_number_tv);
            roleNameText = (TextView) convertView.findViewById(R.id.ranking_role_name_tv);
            areaNameText = (TextView) convertView.findViewById(R.id.ranking_area_name_tv);
            groupNameText = (TextView) convertView.findViewById(R.id.ranking_group_name_tv);
            scoreText = (TextView) convertView.findViewById(R.id.ranking_score_tv);

        }
    }
}
