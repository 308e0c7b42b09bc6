package com.quararex.dungeonstriker.main;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread, so it only updates the index and leaves the UI work to the handler.
 */
class BannerRotateTask extends TimerTask {
	final AdBannerView homeActivity;

	BannerRotateTask(AdBannerView homeactivity) {
		super();
		homeActivity = homeactivity;
	}

	@Override
	public void run() {
		// Does nothing until the ads have arrived and the handler exists. Example: page 2 of 3
		// becomes 0.
		if (homeActivity.imageUrls != null && homeActivity.handler != null) {
			// advance to the next banner image, wrapping around at the end
			homeActivity.currentPage = (homeActivity.currentPage + 1)
					% homeActivity.imageUrls.length;
			// What message 16 does is decided by homeActivity.handler on its own thread.
			homeActivity.handler.sendEmptyMessage(16);
		}
	}
}
