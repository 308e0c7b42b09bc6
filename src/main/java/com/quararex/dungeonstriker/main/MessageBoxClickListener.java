/*
 * On click, gets the message id string from the message box activity and deletes those ids for its
 * moduleId; a null string does nothing.
 */
package com.quararex.dungeonstriker.main;

import android.view.View;

class MessageBoxClickListener implements View.OnClickListener {

    final MessageBoxActivity activity;

    MessageBoxClickListener(MessageBoxActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        String msgIds = activity.getMessageIds();
        if (msgIds != null) {
            activity.deleteMessages(msgIds, activity.moduleId);
        }
    }

}
