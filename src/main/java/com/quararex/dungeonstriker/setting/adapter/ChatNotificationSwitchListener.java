/*
 * Saves the chat notification switch under chat_notification_on: 1 when checked, 2 when unchecked.
 * SettingsAdapter reads the same key for row 1 and shows the switch off only for 2.
 */
package com.quararex.dungeonstriker.setting.adapter;

import android.widget.CompoundButton;

class ChatNotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsAdapter adapter;

    ChatNotificationSwitchListener(SettingsAdapter settingsAdapter) {
        this.adapter = settingsAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.adapter.preferences.saveInt("chat_notification_on", 1);
        } else {
            this.adapter.preferences.saveInt("chat_notification_on", 2);
        }
    }
}
