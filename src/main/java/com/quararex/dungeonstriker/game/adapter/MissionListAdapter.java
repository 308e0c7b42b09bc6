/*
 * Lists a month's missions, one row each, with a title, a type icon, a status badge and an arrow.
 * The row count is cached in count by the constructor and by setMissions. getCount never returns
 * less than one, so a null or empty list still gets a single row, which getView fills with a fixed
 * empty-state title and no badge or arrow. Each status code picks a badge background and text, and
 * the type code picks the icon in setMissionTypeIcon.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.model.MissionMonth;

import java.util.ArrayList;

public class MissionListAdapter extends BaseAdapter {

    static final String TAG = MissionListAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<MissionMonth.BaseMissionS> missions;
    /**
     * Captured size of missions; a list changed in place is not counted until setMissions is
     * called again.
     */
    private int count;

    public class MissionViewHolder {
        public TextView title;
        public TextView state;
        public TextView bottomLine;

        ImageView arrow ;
        ImageView typeIcon;
        
        public MissionViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.title);
            state = (TextView) convertView.findViewById(R.id.state);
            bottomLine = (TextView) convertView.findViewById(R.id.bottom_line);
            arrow = (ImageView) convertView.findViewById(R.id.list_arrow);
            typeIcon = (ImageView)convertView.findViewById(R.id.missin_type_icon);
        }
    }

    /**
     * A null list counts as one row. The size is captured here, and again by setMissions.
     */
    public MissionListAdapter(Context context, ArrayList<MissionMonth.BaseMissionS> missions) {
        super();
        this.context = context;
        this.missions = missions;
        if (missions != null) {
            this.count = missions.size();
        } else {
            count = 1;
        }
    }

    public ArrayList<MissionMonth.BaseMissionS> getMissions() {
        return missions;
    }

    public void setMissions(ArrayList<MissionMonth.BaseMissionS> missions) {
        this.missions = missions;
        // Same rule as the constructor: a null list counts as one row, and the size is read once
        // here.
        this.count = missions != null ? missions.size() : 1;
    }

    @Override
    public int getCount() {
        // An empty list (count 0) still reports one row, so the empty-state row can be drawn.
        return count == 0 ? 1 : count;
    }

    @Override
    public Object getItem(int position) {
        return this.getMission(position);
    }

    public MissionMonth.BaseMissionS getMission(int position) {
        // With a null list this returns null; with a non-null list the index must be in range.
        return missions != null ? missions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MissionViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.game_mission_list_item, null);
            holder = new MissionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MissionViewHolder) convertView.getTag();
        }
        // The empty-state branch is taken when the list is null or has no entries, and it matches
        // the single row that getCount reports.
        if (missions != null && missions.size() > 0) {
            MissionMonth.BaseMissionS mission = missions.get(position);
            holder.title.setText(mission.Title);
            holder.state.setVisibility(View.VISIBLE);
            setMissionTypeIcon(holder.typeIcon, mission.Type);
            // Status codes map to badges: 0 gets a blue badge; 4 and 7 share a green badge; 6 gets
            // a red one; 1, 2, 3, 5 and 8 get gray badges, each with its own text. Any other code
            // leaves the badge as it was.
            switch (mission.Status) {
            case 1:
                holder.state.setBackgroundResource(R.drawable.global_gray_btn_selector);
                holder.state.setText(context.getResources().getString(R.string.dealing));
                break;
            case 2:
                holder.state.setBackgroundResource(R.drawable.global_gray_btn_selector);
                holder.state.setText(context.getResources().getString(R.string.finished));
                break;
            case 3:
                holder.state.setBackgroundResource(R.drawable.global_gray_btn_selector);
                holder.state.setText(context.getResources().getString(R.string.sending_prensent));
                break;

            case 4:
            case 7:
                holder.state.setBackgroundResource(R.drawable.green);
                holder.state.setText(context.getResources().getString(R.string.finished2));
                break;
            case 5:
                holder.state.setBackgroundResource(R.drawable.global_gray_btn_selector);
                holder.state.setText(context.getResources().getString(R.string.unfinished));
                break;
            case 6:
                holder.state.setBackgroundResource(R.drawable.red);
                holder.state.setText(context.getResources().getString(R.string.unSent));
                break;
            case 8:
                holder.state.setBackgroundResource(R.drawable.global_gray_btn_selector);
                holder.state.setText(context.getResources().getString(R.string.waiting));
                break;
            case 0:
                holder.state.setBackgroundResource(R.drawable.global_blue_btn_selector4);
                holder.state.setText(context.getResources().getString(R.string.check));
                break;
            default:
                break;
            }
            holder.arrow.setVisibility(View.VISIBLE);
            // Only the last row shows the bottom line. For example, with 3 missions only position
            // 2 shows it.
            if(position==missions.size()-1){
                holder.bottomLine.setVisibility(View.VISIBLE);
            }else{
                holder.bottomLine.setVisibility(View.GONE);
            }

            }else {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.title.setText("暂无任务~");
            // The badge and arrow are hidden here and shown again in the filled branch, because a
            // row view can be reused for either case.
            holder.state.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Mission types 0 to 4 each get their own icon. Any other type makes the view INVISIBLE, which
     * keeps its space so the titles stay aligned.
     */
    private void setMissionTypeIcon(ImageView view, int type){
        // Visibility is reset first, because a reused view may have been made invisible by an
        // unknown type.
        view.setVisibility(View.VISIBLE);
        switch (type) {
        case 0:
            view.setImageResource(R.drawable.daily_mission_type_icon2);
            
            break;

        case 1:
            view.setImageResource(R.drawable.announcement_mission_type_icon2);
            
            break;
            
        case 2:
            view.setImageResource(R.drawable.mutil_people_mission_type_icon2);
            
            break;
            
        case 3:
            view.setImageResource(R.drawable.mass_mission_type_icon2);
            
            break;
            
        case 4:
            view.setImageResource(R.drawable.final_mission_type_icon2);
            
            break;
            
        default:
            view.setVisibility(View.INVISIBLE);
            break;
        }
    }
}
