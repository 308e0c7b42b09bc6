/*
 * Maps the visibility radio choice to RepostActivity.scope: share_all gives 0 and share_friends
 * gives 1. Any other checked id leaves scope unchanged.
 */
package com.quararex.dungeonstriker.community;

import android.widget.RadioGroup;

import com.quararex.dungeonstriker.R;

class ShareGroupListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

    final RepostActivity activity;

    ShareGroupListener(RepostActivity repostactivity)
    {
        super();
        activity = repostactivity;
    }

    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // The group is queried again instead of using i; both name the newly checked button.
        if (radiogroup.getCheckedRadioButtonId() == R.id.share_all)
        {
            activity.scope = 0;
            return;
        }
        if (radiogroup.getCheckedRadioButtonId() == R.id.share_friends)
        {
            activity.scope = 1;
            return;
        } else
        {
            return;
        }
    }
}
