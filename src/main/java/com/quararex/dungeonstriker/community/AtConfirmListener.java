/*
 * Turns the friend rows checked in AtActivity into an @-mention string and returns it to the
 * calling screen. The string goes back as the "at" extra with RESULT_OK, and then the activity
 * finishes.
 */
package com.quararex.dungeonstriker.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class AtConfirmListener
    implements android.view.View.OnClickListener
{

    final AtActivity activity;

    AtConfirmListener(AtActivity atactivity)
    {
        super();
        activity = atactivity;
    }

    public void onClick(View view)
    {
        int i = 0;
        // Reset first so a second click does not repeat names from an earlier pass.
        activity.selectedText = "";
        // With no friends loaded, the empty string is returned.
        if (activity.friendList.size() != 0)
        {
            for (; i < activity.checkedPositions.size(); i++)
            {
                AtActivity atactivity = activity;
                String s = atactivity.selectedText;
                StringBuilder stringbuilder = new StringBuilder(String.valueOf(s));
                // Stored positions are list positions one above the friendList index, so position
                // 1 reads index 0. Names follow checking order: checking positions 3 then 1 gives
                // "@C @A ".
                FriendInfoModel.BaseFriendInfo basefriendinfo = (FriendInfoModel.BaseFriendInfo)activity.friendList.get(((Integer)activity.checkedPositions.get(i)).intValue() - 1);
                atactivity.selectedText = stringbuilder.append("@").append(basefriendinfo.FUser.NickName).append(" ").toString();
            }

        }
        ToastUtils.log(AtActivity.pageName, "atString =" + activity.selectedText);
        Intent intent = new Intent();
        intent.putExtra("at", activity.selectedText);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
