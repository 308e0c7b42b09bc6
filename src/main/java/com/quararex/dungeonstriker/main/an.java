package com.quararex.dungeonstriker.main;

import android.view.View;

class an
  implements View.OnClickListener
{

final MainTabActivity a;
  
  an(MainTabActivity activity)
{
  this.a = activity;
}
  
  @Override
	public void onClick(View v) {
        // Hands the clicked view to showPopupMenu on the tab activity.
        this.a.showPopupMenu(v);
    }
  
}
