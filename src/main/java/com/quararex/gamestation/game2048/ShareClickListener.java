/*
 * Title-bar click handler that calls shareScreenshot on the MainActivity it was built with.
 */
package com.quararex.gamestation.game2048;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final MainActivity mainActivity;
	
	
	ShareClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}


	@Override
	public void onClick(View v) {
		mainActivity.shareScreenshot();
	}

}
