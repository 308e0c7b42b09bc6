/*
 * Toggles a friend row's check mark and keeps AtActivity.checkedPositions in step with it.
 * AtConfirmListener later reads that list to build the mention string.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import com.quararex.dungeonstriker.R;

class FriendItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final AtActivity activity;

    FriendItemClickListener(AtActivity atactivity)
    {
        super();
        activity = atactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        CheckedTextView checkedtextview = (CheckedTextView)view.findViewById(R.id.check);
        checkedtextview.toggle();
        if (checkedtextview.isChecked())
        {
            // The raw list position is stored; AtConfirmListener subtracts one when it reads it.
            activity.checkedPositions.add(Integer.valueOf(i));
            return;
        } else
        {
            // Integer.valueOf makes this remove(Object), dropping the matching position rather
            // than the element at index i.
            activity.checkedPositions.remove(Integer.valueOf(i));
            return;
        }
    }
}
