/*
 * Feeds the settings list from the settings string array, one row per entry. Rows 0 and 1 show a
 * switch bound to push_on and chat_notification_on, and PushSwitchListener and
 * ChatNotificationSwitchListener save changes back under the same keys. All other rows hide the
 * switch. Views are recycled through a SettingViewHolder stored in each view's tag.
 */
package com.quararex.dungeonstriker.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.data.PreferenceHelper;

public class SettingsAdapter extends BaseAdapter {
    Context context;
    PreferenceHelper preferences;
    private String[] titles;

    public class SettingViewHolder {
        public TextView title;
        public ToggleButton toggle;

        public SettingViewHolder(View view) {
            this.title = (TextView) view.findViewById(R.id.setting_title);
            this.toggle = (ToggleButton) view.findViewById(R.id.switcher);
        }
    }

    public SettingsAdapter(Context context) {
        this.context = context;
        this.titles = context.getResources().getStringArray(R.array.settings);
        this.preferences = PreferenceHelper.getInstance(context);
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public Object getItem(int position) {
        return this.titles[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, since the rows come from a fixed array.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingViewHolder holder;
        // A new row is inflated only when there is no view to reuse; otherwise the holder saved in
        // its tag is taken back.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.setting_list_item, null);
            holder = new SettingViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SettingViewHolder) convertView.getTag();
        }
        holder.title.setText(this.titles[position]);
        // The previous use's listener is dropped first, so setChecked below reaches no listener.
        holder.toggle.setOnCheckedChangeListener(null);
        if (position == 0) {
            // Only a stored 2 shows the switch off; any other value of push_on shows it on.
            if (this.preferences.getInt("push_on") == 2) {
                holder.toggle.setChecked(false);
            } else {
                holder.toggle.setChecked(true);
            }
            // A new listener is attached on every bind, after the row shows the stored state.
            holder.toggle.setOnCheckedChangeListener(new PushSwitchListener(this));
            holder.toggle.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            if (this.preferences.getInt("chat_notification_on") == 2) {
                holder.toggle.setChecked(false);
            } else {
                holder.toggle.setChecked(true);
            }
            holder.toggle.setOnCheckedChangeListener(new ChatNotificationSwitchListener(this));
            holder.toggle.setVisibility(View.VISIBLE);
        } else {
            // Visibility is set in every branch because a recycled view may come from a row with a
            // switch.
            holder.toggle.setVisibility(View.GONE);
        }
        return convertView;
    }
}
