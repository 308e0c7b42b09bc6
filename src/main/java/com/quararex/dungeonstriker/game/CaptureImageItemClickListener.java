/*
 * Changes the capture screen's mask overlay to the image the user picked in the mask list.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;
import android.widget.AdapterView;

class CaptureImageItemClickListener implements AdapterView.OnItemClickListener{
	final CaptureImageActivity captureActivity;
	CaptureImageItemClickListener(CaptureImageActivity captureActivity) {
		this.captureActivity = captureActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, indexes maskResIds, so the adapter's ids must stay within
		// that array.
		captureActivity.maskImageView.setImageResource(captureActivity.maskResIds[(int) id]);
	}
	
}
