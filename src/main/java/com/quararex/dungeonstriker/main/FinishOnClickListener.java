/*
 * Click listener that closes the given BaseActivity by calling finish, whatever view was clicked.
 */
package com.quararex.dungeonstriker.main;

import android.view.View;

class FinishOnClickListener implements android.view.View.OnClickListener {
	final BaseActivity baseActivity;

	FinishOnClickListener(BaseActivity baseactivity) {
		baseActivity = baseactivity;
	}

	@Override
	public void onClick(View view) {
		baseActivity.finish();
	}
}
