/*
 * Receives location updates for the find-friends screen and only logs them. A non-null fix logs
 * its latitude and longitude, while a null fix shows a failure toast. Provider and status changes
 * are logged as well. The activity's longitude and latitude are never set here.
 */
package com.quararex.dungeonstriker.friends;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.utils.ToastUtils;

class LocationUpdateListener implements LocationListener {

	final FindFriendsActivity activity;
	
	LocationUpdateListener(final FindFriendsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onLocationChanged(Location loc) {
		ToastUtils.log(FindFriendsActivity.TAG, "onLocationChanged. loc: " + loc);
		if (loc != null) {
			ToastUtils.log(FindFriendsActivity.TAG, "onLocationChanged. latitude: " + loc.getLatitude() + " , longtitude: " + loc.getLongitude());
		} else {
			// A null location counts as a failed lookup, and the user is told so.
			ToastUtils.showToast(activity.activity, R.string.fail_to_get_address);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		ToastUtils.log(FindFriendsActivity.TAG, "onProviderDisabled. ");
	}

	@Override
	public void onProviderEnabled(String provider) {
		ToastUtils.log(FindFriendsActivity.TAG, "onProviderEnabled. ");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		ToastUtils.log(FindFriendsActivity.TAG, "onStatusChanged. ");
	}

}
