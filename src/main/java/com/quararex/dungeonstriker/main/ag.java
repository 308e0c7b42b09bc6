package com.quararex.dungeonstriker.main;

import android.widget.PopupWindow;

/**
 * On dismiss, applies friendsMode to statusFragment and the title. A value of -1 leaves both
 * unchanged.
 */
class ag
  implements PopupWindow.OnDismissListener
{
  final MainTabActivity a;

   ag(MainTabActivity activity)
  {
    this.a = activity;
  }

  @Override
  public void onDismiss()
  {
    if (this.a.friendsMode != -1)
    {
      this.a.statusFragment.onPositionChanged(this.a.friendsMode);
      this.a.titleView.setText(this.a.categories[this.a.friendsMode]);
    }
  }
}
