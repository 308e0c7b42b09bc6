/*
 * Turns push on or off from the first settings switch and records the choice in push_on, 1 for on
 * and 2 for off. Each branch checks the stored value first, so a change that is already recorded
 * does not start or stop push again.
 */
package com.quararex.dungeonstriker.setting.adapter;

import android.widget.CompoundButton;

import com.baidu.android.pushservice.PushManager;
import com.quararex.dungeonstriker.utils.ChannelUtils;
import com.quararex.dungeonstriker.utils.ListUtils;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsAdapter adapter;

    PushSwitchListener(SettingsAdapter settingsAdapter) {
        this.adapter = settingsAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (this.adapter.preferences.getInt("push_on") != 1) {
                this.adapter.preferences.saveInt("push_on", 1);
                // Push starts with the api_key from the manifest meta-data. The tags come from
                // channel and version name joined by a comma before splitToList.
                PushManager.startWork(this.adapter.context.getApplicationContext(), 0, ListUtils.getMetaData(this.adapter.context, "api_key"));
                PushManager.setTags(this.adapter.context.getApplicationContext(), ListUtils.splitToList(ChannelUtils.getChannel() + "," + ChannelUtils.getVersionName(this.adapter.context)));
            }
        } else if (this.adapter.preferences.getInt("push_on") != 2) {
            this.adapter.preferences.saveInt("push_on", 2);
            // The 2 saved just before this call is what SettingsAdapter reads to draw the switch
            // unchecked.
            PushManager.stopWork(this.adapter.context);
        }
    }
}
