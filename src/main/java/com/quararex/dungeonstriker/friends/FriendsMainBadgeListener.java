/*
 * Updates the demand badge of a FriendsMainFragment2 from a DataTask result, reading the count
 * from a map in the first data entry.
 */
package com.quararex.dungeonstriker.friends;

import android.view.View;

import com.quararex.dungeonstriker.chat.model.ResultObject;
import com.quararex.dungeonstriker.data.DataTask;

import java.util.Map;

class FriendsMainBadgeListener implements DataTask.ResultCallback{

    final FriendsMainFragment2 fragment;
    FriendsMainBadgeListener(FriendsMainFragment2 fragment2){
	   this.fragment = fragment2;
    }
	@Override
	public void onResult(ResultObject result) {
		// Only results with action 18 and a non-empty data list are read. A map without the "1019"
		// key leaves both the badge and demandCount as they were.
		if (null != result && 18 == result.getAction()){
			if (result != null && result.getData() != null
					&& result.getData().size() > 0) {
				Map<String, Object> map = (Map<String, Object>) result.getData().get(0);
				if (map.containsKey("1019")) {
					int count = (Integer) map.get("1019");
					if (count > 0) {
					    fragment.demandNumView.setVisibility(View.VISIBLE);
					    fragment.demandNumView.setText(String.valueOf(count));
					} else {
					    fragment.demandNumView.setVisibility(View.GONE);
					}
					fragment.demandCount = count;
				}
			}
		}
	}
}
