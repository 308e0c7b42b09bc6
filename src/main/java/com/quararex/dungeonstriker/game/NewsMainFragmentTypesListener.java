/*
 * Replaces the news main fragment's category list with the server reply and rebuilds its tabs. A
 * null reply shows the stored toast_message text instead.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.game.model.NewsType;
import com.quararex.dungeonstriker.utils.ToastUtils;

class NewsMainFragmentTypesListener implements Response.Listener<NewsType> {
	final NewsMainFragment fragment;
	NewsMainFragmentTypesListener(NewsMainFragment fragment){
		this.fragment = fragment;
	}
	public void handleNewsTypes(NewsType types) {
		if (types == null) {
			ToastUtils.showToast(fragment.activity,
					fragment.newsLoader.getString("toast_message"));
		} else {
			// A reply with no list leaves the current types and tabs as they are. Otherwise the
			// list is cleared before adding, so entries from an earlier reply don't remain.
			if (types.ReturnObject != null) {
				fragment.newsTypes.clear();
				fragment.newsTypes.addAll(types.ReturnObject);
				fragment.updateTabs();
			}
		}
	}

	@Override
	public void onResponse(NewsType response) {
		handleNewsTypes(response);
	}

}
