/*
 * Click handler that switches NewsActivity3's pager to page 1. The back listener returns it to
 * page 0.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

class NewsActivity3ShowCommentsClickListener implements View.OnClickListener {
	final NewsActivity3 activity;

	NewsActivity3ShowCommentsClickListener(NewsActivity3 activity3) {
		this.activity = activity3;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(1);
	}
}
