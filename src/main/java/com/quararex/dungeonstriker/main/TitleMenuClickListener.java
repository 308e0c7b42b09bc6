/*
 * Forwards every click to MainTabActivity.showPopupMenu and passes the clicked view through.
 */
package com.quararex.dungeonstriker.main;

import android.view.View;

class TitleMenuClickListener
  implements View.OnClickListener
{

final MainTabActivity activity;
  
  TitleMenuClickListener(MainTabActivity activity)
{
  this.activity = activity;
}
  
  @Override
	public void onClick(View v) {
        this.activity.showPopupMenu(v);
    }
  
}
