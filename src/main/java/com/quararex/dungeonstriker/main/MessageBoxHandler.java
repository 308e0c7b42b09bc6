/*
 * Main-thread handler for the message box activity. Message code 32 shows the empty view with the
 * no-message text, and other codes are ignored.
 */
package com.quararex.dungeonstriker.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quararex.dungeonstriker.R;

class MessageBoxHandler extends Handler {

        final MessageBoxActivity activity;

        MessageBoxHandler(MessageBoxActivity activity) {
            this.activity = activity;
        }


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // The sender must post exactly 32, or the empty view stays hidden.
            case 32:
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.emptyView.setText(activity.getString(R.string.no_message_now));
                break;
            default:
                break;
            }
        }

}
