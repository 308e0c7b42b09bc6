/*
 * Back button for NewsActivity3's pager. On the first page it closes the activity, and on any
 * other page it returns to page 0.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

class NewsActivity3BackClickListener implements View.OnClickListener {
	final NewsActivity3 activity;

	NewsActivity3BackClickListener(NewsActivity3 activity3) {
		this.activity = activity3;
	}

	@Override
	public void onClick(View v) {
		if (activity.viewPager.getCurrentItem() == 0) {
			activity.finish();
		} else {
			activity.viewPager.setCurrentItem(0);
			
		}

	}
}
