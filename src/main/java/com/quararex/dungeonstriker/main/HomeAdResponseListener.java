/*
 * Handles the home advert response: it dismisses the AdBannerView's loading dialog, copies each
 * advert's HomeImagePath into imageUrls in list order, and then builds the banner; a null response
 * shows the stored toast_message instead.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.quararex.dungeonstriker.game.model.HomeAd;
import com.quararex.dungeonstriker.utils.ToastUtils;

class HomeAdResponseListener implements Response.Listener {
	final AdBannerView homeActivity;

	HomeAdResponseListener(AdBannerView homeactivity) {
		homeActivity = homeactivity;
	}

	@Override
	public void onResponse(Object obj) {
		handleHomeAd((HomeAd) obj);
	}

	public void handleHomeAd(HomeAd homead) {
		homeActivity.loadingDialog.dismiss();
		if (homead != null) {
			homeActivity.ads = homead.ReturnObject;
			// An empty advert list gives a zero-length imageUrls, and buildBanner is still called.
			homeActivity.imageUrls = new String[homeActivity.ads.size()];
			for (int i = 0; i < homeActivity.ads.size(); i++)
				homeActivity.imageUrls[i] = homead.ReturnObject
						.get(i).HomeImagePath;

			homeActivity.buildBanner();
		} else {
			ToastUtils.showToast(homeActivity.activity,
					homeActivity.preferences.getString("toast_message"));
		}
	}
}
