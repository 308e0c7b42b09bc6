/*
 * Long-press handler for text on the active-code success activity, offering a copy dialog for the
 * pressed view's text.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;
import android.widget.TextView;

import com.quararex.dungeonstriker.utils.ClipboardUtils;

class ActiveCodeSuccessActivityLongClickListener implements View.OnLongClickListener{
	final GetActiveCodeSuccessActivity successActivity;
	ActiveCodeSuccessActivityLongClickListener(GetActiveCodeSuccessActivity successActivity) {
		this.successActivity = successActivity;
	}
	@Override
	public boolean onLongClick(View v) {
		// The cast means this listener may only be set on TextView instances.
		ClipboardUtils.showCopyDialog((TextView) v);
		// Returning false reports the long press as not consumed.
		return false;
	}	
}
