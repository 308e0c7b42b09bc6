/*
 * Keeps NewsActivity3's top bar in step with its pager. The right button and reply-count bubble
 * are visible only on page 0 and hidden on every other page. The scroll callbacks are left empty.
 */
package com.quararex.dungeonstriker.game;

import android.support.v4.view.ViewPager;
import android.view.View;

class NewsActivity3PageChangeListener implements ViewPager.OnPageChangeListener {
	final NewsActivity3 activity;

	NewsActivity3PageChangeListener(NewsActivity3 activity3) {
		this.activity = activity3;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (position != 0) {
			activity.rightButton.setVisibility(View.GONE);
			activity.bubbleNumView.setVisibility(View.GONE);
		} else {
			activity.rightButton.setVisibility(View.VISIBLE);
			activity.bubbleNumView.setVisibility(View.VISIBLE);
		}
	}
}
