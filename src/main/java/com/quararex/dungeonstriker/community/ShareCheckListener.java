/*
 * Mirrors the checkbox into RepostActivity.replyFlag, storing 1 when checked and 0 when not.
 */
package com.quararex.dungeonstriker.community;

import android.widget.CompoundButton;

class ShareCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final RepostActivity activity;

    ShareCheckListener(RepostActivity repostactivity)
    {
        super();
        activity = repostactivity;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if (flag)
        {
            activity.replyFlag = 1;
            return;
        } else
        {
            activity.replyFlag = 0;
            return;
        }
    }
}
