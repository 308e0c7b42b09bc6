package com.quararex.dungeonstriker.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * Stores the clicked position before dismissing, so anything reading friendsMode on dismiss sees
 * the new value.
 */
class ah
  implements AdapterView.OnItemClickListener
{
  final MainTabActivity a;
  private final PopupWindow b;

  ah(MainTabActivity activity, PopupWindow popupWindow)
  {
    this.a = activity;
    this.b = popupWindow;
  }

  @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.a.friendsMode = position;
    this.b.dismiss();
  }
}
