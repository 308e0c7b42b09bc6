package com.quararex.dungeonstriker.main;

import android.widget.PopupWindow;

/**
 * On dismiss, applies friendsMode to statusFragment and the title. A value of -1 leaves both
 * unchanged.
 */
class FriendsModeDismissListener
  implements PopupWindow.OnDismissListener
{
  final MainTabActivity activity;

   FriendsModeDismissListener(MainTabActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDismiss()
  {
    if (this.activity.friendsMode != -1)
    {
      this.activity.statusFragment.onPositionChanged(this.activity.friendsMode);
      this.activity.titleView.setText(this.activity.categories[this.activity.friendsMode]);
    }
  }
}
