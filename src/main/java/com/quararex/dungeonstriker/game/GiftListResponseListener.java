/*
 * Applies a gift-list server reply to the gift list screen. It first closes the loading dialog,
 * then either shows a toast on failure or rebinds the adapter to the returned gifts and sets the
 * empty label.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.model.Gift;
import com.quararex.dungeonstriker.utils.ToastUtils;

class GiftListResponseListener implements Response.Listener<Gift>{
	final GiftListActivity giftListActivity;
	GiftListResponseListener(GiftListActivity giftListActivity) {
		this.giftListActivity = giftListActivity;
	}

	@Override
	public void onResponse(Gift response) {
		handleGiftResponse(response);
	}

	public void handleGiftResponse(Gift gift) {
		giftListActivity.loadingDialog.dismiss();
		if (null == gift) {
			// A null reply shows the fallback toast text stored under "toast_message".
			ToastUtils.showToast(giftListActivity.activity, giftListActivity.prefs2.getString("toast_message"));
		} else {
			if (gift.IsSuccess) {
				// When a successful reply brings no list, the old rows are cleared first so that
				// stale gifts do not stay on screen.
				if (null == gift.ReturnObject && null != giftListActivity.gifts) {
					giftListActivity.gifts.clear();
					giftListActivity.adapter.setGifts(giftListActivity.gifts);
					giftListActivity.adapter.notifyDataSetChanged();
				}
				// The returned list replaces the activity's list reference and may be null.
				giftListActivity.gifts = gift.ReturnObject;
				if (null != giftListActivity.gifts) {
					giftListActivity.adapter.setGifts(giftListActivity.gifts);
					giftListActivity.adapter.notifyDataSetChanged();
					if (giftListActivity.gifts.size() == 0) {
						giftListActivity.emptyView.setText(giftListActivity.activity.getResources().getString(R.string.global_list_empty_label));
					}					
				} else {
					// The empty label text is set both for an empty list and for a missing list.
					giftListActivity.emptyView.setText(giftListActivity.activity.getResources().getString(R.string.global_list_empty_label));
				}
			} else {
				// An unsuccessful reply shows the server's own Message text.
				ToastUtils.showToast(giftListActivity.activity, gift.Message);
			}	
		}
	}	
}
