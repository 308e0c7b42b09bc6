/*
 * On click, opens the message box screen from the status fragment and passes module_id "1003" as a
 * string extra for that screen to read.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;

import com.quararex.dungeonstriker.main.MessageBoxActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class StatusMessageClickListener implements View.OnClickListener {
    
    final StatusMainFragment fragment;
    
    StatusMessageClickListener(StatusMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new BuilderIntent(fragment.activity, MessageBoxActivity.class).putExtra("module_id", "1003").start();
    }

}
