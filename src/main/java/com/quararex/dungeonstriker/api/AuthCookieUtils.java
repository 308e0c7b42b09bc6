/*
 * Copies the value of the ".BFOAUTH" cookie from the application's HttpClient cookie store into a
 * new cookie named "Cookie" in the same store; nothing changes when no such cookie exists.
 */
package com.quararex.dungeonstriker.api;

import android.app.Activity;

import com.quararex.dungeonstriker.main.MyApplication;

import java.util.Iterator;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.BasicClientCookie2;

public class AuthCookieUtils {

	public static void syncAuthCookie(Activity activity) {
		final CookieStore store = ((MyApplication) activity.getApplication()).getHttpClient().getCookieStore();
		// The cast assumes the matching cookie is a BasicClientCookie.
		BasicClientCookie cookie = (BasicClientCookie) findCookie(store, ".BFOAUTH");
		if (cookie != null) {
			BasicClientCookie2 newCookie = new BasicClientCookie2("Cookie", cookie.getValue());
			store.addCookie(newCookie);
		}
	}

	/**
	 * Scans in store order and returns the first exact name match, or null for an empty store or
	 * no match.
	 */
	private static Cookie findCookie(CookieStore cookieStore, String cookieName) {
		Cookie cookie = null;
		Iterator<Cookie> iterator = cookieStore.getCookies().iterator();
		while (iterator.hasNext()) {
			cookie = iterator.next();
			if (cookie.getName().equals(cookieName)) {
				break;
			}
			cookie = null;
		}
		return cookie;
	}
}
