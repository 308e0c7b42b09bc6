/*
 * Click listener that leaves a BaseWebViewActivity for MainTabActivity and closes the current
 * screen.
 */
package com.quararex.dungeonstriker.main;

import android.content.Intent;
import android.view.View;

class GoMainTabClickListener implements android.view.View.OnClickListener {
	final BaseWebViewActivity webViewActivity;

	GoMainTabClickListener(BaseWebViewActivity basewebviewactivity) {
		webViewActivity = basewebviewactivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(webViewActivity.activity,
				MainTabActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_NEW_TASK
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// With CLEAR_TOP, any activities above an existing MainTabActivity in the task are
		// removed.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		webViewActivity.startActivity(intent);
		// Finishing removes this web view screen, so Back does not return to it.
		webViewActivity.finish();
	}
}
