package com.quararex.dungeonstriker.utils;

import android.content.Context;

import com.quararex.dungeonstriker.api.ApiClient;

/**
 * Image paths from the server are either absolute URLs or paths on the api host.
 */
public class ImageUrlHelper {

	/**
	 * An absolute URL (any "scheme://", e.g. http, https, file, drawable) passes unchanged, so a
	 * URL may go through here twice. A relative path gets the api host that ApiClient's
	 * useTestServer setting selects. Null and "" stay as they are.
	 */
	public static String getImageUrl(String url, Context context) {
		if (url == null || url.length() == 0 || url.indexOf("://") != -1) {
			return url;
		}
		return ApiClient.buildApiUrl(url.startsWith("/") ? url : "/" + url);
	}
}
