/*
 * Shows the copy dialog for the long-pressed view and consumes the press; the view must be a
 * TextView or the cast fails.
 */
package com.quararex.dungeonstriker.community.adapter;

import android.view.View;
import android.widget.TextView;

import com.quararex.dungeonstriker.utils.ClipboardUtils;

class TextCopyLongClickListener implements View.OnLongClickListener {
	final ArticleListAdapter adapter;

	TextCopyLongClickListener(ArticleListAdapter articleListAdapter) {
		adapter = articleListAdapter;
	}

	@Override
	public boolean onLongClick(View view) {
		ClipboardUtils.showCopyDialog((TextView) view);
		return true;
	}
}
