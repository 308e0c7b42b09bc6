/*
 * Builds request URLs by appending a query string to a caller-supplied base. All three builders
 * start with the API version, the game id and a client field that joins the platform, the system
 * version and the app version with an encoded pipe, followed by the device model. The session and
 * anonymous builders add Frontia ids, the device id, a timestamp and a sign value. They differ
 * only in the isanonymous flag and in whether a sessionId is included.
 */
package com.quararex.dungeonstriker.api;

import android.content.Context;

import com.quararex.dungeonstriker.utils.ChannelUtils;
import com.quararex.dungeonstriker.utils.CryptoUtils;
import com.quararex.dungeonstriker.utils.ListUtils;
import com.quararex.dungeonstriker.utils.NetworkUtils;
import com.quararex.dungeonstriker.utils.UrlEncoder;

public class RequestUrls {
	/**
	 * Public and mutable; each builder reads it at call time, so a change affects every URL built
	 * afterwards.
	 */
	public static String apiVersion = "2.0";

	/**
	 * Lighter variant with no areaid, device id, timestamp or sign: only version, game id, client
	 * field and model.
	 */
	public static String buildBasicUrl(Context context, String basicUrl) {
		return basicUrl + "?version=" + apiVersion
				+ "&gameid=772&client=android" + UrlEncoder.encode("|")
				+ UrlEncoder.encode(ChannelUtils.getSystemVersion()) + UrlEncoder.encode("|")
				+ UrlEncoder.encode(ChannelUtils.getVersionName(context)) + "&model="
				+ UrlEncoder.encode(NetworkUtils.getModel());
	}

	/**
	 * The timestamp goes into both the query and the hashed string, so one value must serve both.
	 * The device id is URL-encoded in the query but hashed in raw form. The session id ac is
	 * appended without encoding, so it reaches the query exactly as given.
	 */
	public static String buildSessionUrl(String baseUrl, Context context, String ac, long timestamp) {
		return new StringBuilder(String.valueOf(baseUrl))
				.append("?version=")
				.append(apiVersion)
				.append("&gameid=772&areaid=0&client=android")
				.append(UrlEncoder.encode("|"))
				.append(UrlEncoder.encode(ChannelUtils.getSystemVersion()))
				.append(UrlEncoder.encode("|"))
				.append(UrlEncoder.encode(ChannelUtils.getVersionName(context)))
				.append("&isanonymous=0")
				.append("&model=")
				.append(UrlEncoder.encode(NetworkUtils.getModel()))
				.append("&frontiaAppId=")
				.append(UrlEncoder.encode(ListUtils.getFrontiaAppId(context)))
				.append("&frontiaUserId=")
				.append(UrlEncoder.encode(ListUtils.getFrontiaUserId(context)))
				.append("&frontiaChannelId=")
				.append(UrlEncoder.encode(ListUtils.getFrontiaChannelId(context)))
				.append("&sessionId=").append(ac)
				.append("&deviceId=").append(UrlEncoder.encode(NetworkUtils.getDeviceId(context)))
				.append("&timestamp=").append(timestamp)
				.append("&sign=")
				// signature over the device id, the shared key and the timestamp
				.append(CryptoUtils.hashToHex("deviceId=" + NetworkUtils.getDeviceId(context) + "&key="
						+ "YOUR_SIGN_KEY"
						+ "&timestamp=" + timestamp)).toString();
	}

	/**
	 * Same query as buildSessionUrl, but without sessionId and with isanonymous=1. The sign is
	 * hashed from the same string, so for a given device and timestamp both builders hash
	 * identical input.
	 */
	public static String buildAnonymousUrl(String baseUrl, Context context, long timestamp) {
		return new StringBuilder(String.valueOf(baseUrl))
				.append("?version=")
				.append(apiVersion)
				.append("&gameid=772&areaid=0&client=android")
				.append(UrlEncoder.encode("|"))
				.append(UrlEncoder.encode(ChannelUtils.getSystemVersion()))
				.append(UrlEncoder.encode("|"))
				.append(UrlEncoder.encode(ChannelUtils.getVersionName(context)))
				.append("&isanonymous=1")
				.append("&model=")
				.append(UrlEncoder.encode(NetworkUtils.getModel()))
				.append("&frontiaAppId=")
				.append(UrlEncoder.encode(ListUtils.getFrontiaAppId(context)))
				.append("&frontiaUserId=")
				.append(UrlEncoder.encode(ListUtils.getFrontiaUserId(context)))
				.append("&frontiaChannelId=")
				.append(UrlEncoder.encode(ListUtils.getFrontiaChannelId(context)))
				.append("&deviceId=").append(UrlEncoder.encode(NetworkUtils.getDeviceId(context)))
				.append("&timestamp=").append(timestamp).append("&sign=")
				.append(CryptoUtils.hashToHex("deviceId=" + NetworkUtils.getDeviceId(context) + "&key="
						+ "YOUR_SIGN_KEY"
						+ "&timestamp=" + timestamp)).toString();
	}
}
