package com.quararex.dungeonstriker.main;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.MessageCount2;

/**
 * Response listener that maps message counts to tab badges. ReturnObject must have at least 9
 * entries, since index 8 is read.
 */
class MessageCountListener
  implements Response.Listener
{
  final MainTabActivity activity;

  MessageCountListener(MainTabActivity activity)
  {
    this.activity = activity;
  }

  @Override
	public void onResponse(Object t)
  {
    updateBadges((MessageCount2)t);
  }

  public void updateBadges(MessageCount2 messageCountResponse)
  {
    if (messageCountResponse != null && messageCountResponse.ReturnObject != null
        && messageCountResponse.ReturnObject.length > 8)
    {
      // Index 2 drives the news badge and point1, index 1 the status badge and point3, and index 8
      // the friends badge and point2. A null response, or fewer than 9 counts, changes nothing.
      int[] badgeCount = messageCountResponse.ReturnObject;
      this.activity.newsFragment.onCountChanged(badgeCount[2]);
      this.activity.statusFragment.onValueChanged(badgeCount[1]);
      this.activity.friendsFragment.onNumberChanged(badgeCount[8]);
      if (badgeCount[2] != 0)
        this.activity.point1.setVisibility(View.VISIBLE);
      else
        this.activity.point1.setVisibility(View.GONE);
      if (badgeCount[1] != 0)
        this.activity.point3.setVisibility(View.VISIBLE);
      else
        this.activity.point3.setVisibility(View.GONE);
      if (badgeCount[8] != 0)
        this.activity.point2.setVisibility(View.VISIBLE);
      else
        this.activity.point2.setVisibility(View.GONE);
    }
  }
}
