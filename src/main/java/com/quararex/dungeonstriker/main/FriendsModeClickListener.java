/*
 * Stores the tapped list position as the activity's friendsMode and then dismisses the popup
 * holding the list, so a single tap both picks the mode and closes the menu.
 */
package com.quararex.dungeonstriker.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class FriendsModeClickListener
  implements AdapterView.OnItemClickListener
{
  final MainTabActivity activity;
  private final PopupWindow popupWindow;

  FriendsModeClickListener(MainTabActivity activity, PopupWindow popupWindow)
  {
    this.activity = activity;
    this.popupWindow = popupWindow;
  }

  @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.activity.friendsMode = position;
    this.popupWindow.dismiss();
  }
}
