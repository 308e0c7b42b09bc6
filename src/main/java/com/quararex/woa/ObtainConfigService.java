package com.quararex.woa;

import android.content.Context;
import android.os.Build;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches client config from the primary host, then from the backup host if that fails.
 */
public class ObtainConfigService {
	public static boolean obtain(Context ctx) {
		String host = ServerConfig.hosts[ServerConfig.primaryIndex];

		boolean succ = obtain(ctx, host);

		if (!succ) {
			succ = obtain(ctx, ServerConfig.hosts[ServerConfig.backupIndex]);
			if (succ) {
				// After a backup success the backup host is copied into the primary slot, so later
				// requests go there first.
				ServerConfig.hosts[ServerConfig.primaryIndex] = ServerConfig.hosts[ServerConfig.backupIndex];
			}
		}

		return succ;
	}

	/**
	 * Returns false only if the request fails or the body is empty or not JSON; once parsed it
	 * returns true even if reading fields throws.
	 */
	private static boolean obtain(Context ctx, String host) {
		boolean retcode = false;

		final String path = ServerConfig.baseUrl + "/config/obtain.shtm";

		String smsInterceptVersion = Prefs.getString(ctx,
				"conf_smsInterceptVersion");
		String configVersion = Prefs.getString(ctx, "conf_configVersion");
		StringBuilder sb = new StringBuilder();
		sb.append("smsInterceptVersion=");
		// A missing intercept version is sent as "0"; configVersion is left out when null, but an
		// empty stored value is still sent.
		if (StringUtils.isEmpty(smsInterceptVersion)) {
			sb.append("0");
		} else {
			sb.append(smsInterceptVersion);
		}
		if (configVersion != null) {
			sb.append("&configVersion=");
			sb.append(configVersion);
		}
		sb.append("&pubKeyVersion=").append(PubKeyUtils.getKeyVersion());

		String imsi = Prefs.getImsiCache(ctx);
		if (imsi != null)
			sb.append("&imsi=").append(imsi);

		String imei = Prefs.getImei(ctx);
		if (imei != null)
			sb.append("&imei=").append(imei);

		// URLEncoder.encode without a charset uses the platform default encoding.
		sb.append("&model=").append(URLEncoder.encode(Build.MODEL));

		// A random 8-character guid is sent encrypted as the signature and kept for pairing with
		// the server guid below; if encryption throws, signature is sent empty.
		String guid = RandomUtil.generate(8);
		sb.append("&signature=");
		try {
			sb.append(PubKeyUtils.encrypt(guid));
		} catch (Exception e) {
		}

		String parameterString = sb.toString();

		HttpResponse result = NetworkUtil.request(ctx, host, path,
				parameterString, RequestType.DEFAULT);
		if (!result.isSuccess())
			return false;

		String response = result.getBody();
		// The log holds the full request, including imsi and imei, and the whole response.
		AppLog.info(
				"ObtainConfigService",
				"访问Url: [" + host + path + parameterString + "], 返回: ["
						+ response + "]");
		if (response == null || response.length() <= 0)
			return false;

		JSONObject json = null;
		try {
			json = new JSONObject(response);
		} catch (Exception e) {
			AppLog.error("ObtainConfigService", "将结果[" + response + "]转化成json出错: ",
					e);
		}
		if (json == null)
			return false;

		try {
			String gid = json.optString("guid");
			// The pair is saved only when the server sent a guid and the local guid is valid.
			if (!StringUtils.isEmpty(gid) && !StringUtils.isInvalid(guid)) {
				Prefs.saveGuid(new GuidInfo(gid, guid));
			}

			String ssn = json.optString("ssn");
			String ssnlist = json.optString("ssnlist");
			if (!StringUtils.isEmpty(ssn)) {
				// ssnlist is stored only together with a non-empty ssn.
				Prefs.saveSsnList(ctx, ssn, ssnlist);
			}

			String smsLoginStatus = json.optString("smsLoginStatus");
			if (!StringUtils.isEmpty(smsLoginStatus)) {
				Prefs.saveSmsLoginStatus(ctx, smsLoginStatus);
			}

			// -1 marks an absent field; only positive values are kept, so zero or negative values
			// never overwrite a stored setting.
			long guidTime = json.optLong("guidtime", -1);

			if (guidTime > 0L)
				ReportEntry.setGuidTime(guidTime);

			String phone = json.optString("phone");
			if (!StringUtils.isEmpty(phone))
				Prefs.savePhone(ctx, phone);

			String isRegisted = json.optString("isRegistered");
			if (!StringUtils.isEmpty(isRegisted))
				Prefs.saveRegistered(ctx, isRegisted);

			String isDualCard = json.optString("isDualCard");
			AppLog.info("ObtainConfigService", "isDualCard = " + isDualCard);
			if (!StringUtils.isEmpty(isDualCard)) {
				Prefs.saveDualCard(ctx, isDualCard);
			}

			long configVersion2 = json.optLong("configVersion", -1);
			if (configVersion2 > 0L) {
				Prefs.putString(ctx, "conf_configVersion", configVersion2
						+ "", true);
				AppLog.info("ObtainConfigService", "configVersion = "
						+ configVersion2);
			}

			long mobileLoginWithReadSms = json
					.optLong("timeoutReadSMS", -1);
			if (mobileLoginWithReadSms > 0L) {
				Prefs.putString(ctx, "conf_timeoutReadSMS",
						mobileLoginWithReadSms + "", true);
				AppLog.info("ObtainConfigService", "mobileLoginWithReadSms = "
						+ mobileLoginWithReadSms);
			}

			long timeoutMobileLoginWithoutReadSms = json
					.optLong("timeoutTryLogin", -1);
			if (timeoutMobileLoginWithoutReadSms > 0L) {
				Prefs.putString(ctx, "conf_timeoutTryLogin",
						timeoutMobileLoginWithoutReadSms + "", true);
				AppLog.info("ObtainConfigService",
						"timeoutMobileLoginWithoutReadSms = "
								+ timeoutMobileLoginWithoutReadSms);
			}

			long intevalFirstTryLogin = json.optLong("intevalFirstTry",
					-1);
			if (intevalFirstTryLogin > 0L) {
				Prefs.putString(ctx, "conf_intevalFirstTry",
						intevalFirstTryLogin + "", true);
				AppLog.info("ObtainConfigService",
						"mobileLoginIntevalFirstTryLogin = "
								+ intevalFirstTryLogin);
			}

			long intevalNextTryLogin = json
					.optLong("intevalNextTry", -1);
			if (intevalNextTryLogin > 0L) {
				Prefs.putString(ctx, "conf_intevalNextTry",
						intevalNextTryLogin + "", true);
				AppLog.info("ObtainConfigService",
						"mobileLoginIntevalNextTryLogin = "
								+ intevalNextTryLogin);
			}

			long intevalGuidTimeout = json.optLong("timeoutGuid", -1);
			if (intevalGuidTimeout > 0L) {
				Prefs.putString(ctx, "conf_timeoutGuid",
						intevalGuidTimeout + "", true);
				AppLog.info("ObtainConfigService", "intevalGuidTimeout = "
						+ intevalGuidTimeout);
			}

			long mobileLoginIntevalReadSms = json.optLong(
					"intevalReadSMS", -1);
			if (mobileLoginIntevalReadSms > 0L) {
				Prefs.putString(ctx, "conf_intevalReadSMS",
						mobileLoginIntevalReadSms + "", true);
				AppLog.info("ObtainConfigService",
						"mobileLoginIntevalReadSms = "
								+ mobileLoginIntevalReadSms);
			}

			// 如果时间长度大于0则保存，否则不保存
			long mobileLoginMustFeedback = json.optLong(
					"timeoutMustLoginFeedback", -1);
			if (mobileLoginMustFeedback > 0L) {
				Prefs.putString(ctx, "conf_timeoutMustLoginFeedback",
						mobileLoginMustFeedback + "", true);
				AppLog.info("ObtainConfigService",
						"timeoutMustLoginFeedback = "
								+ mobileLoginMustFeedback);
			}

			// Here -9 marks absence, so 0 and negative counts are stored too.
			long loginFeedbackTimes = json.optInt(
					"loginFeedbackPopTimes", -9);
			if (loginFeedbackTimes != -9) {
				Prefs.putString(ctx, "conf_loginFeedbackPopTimes",
						loginFeedbackTimes + "", true);
				AppLog.info("ObtainConfigService", "loginFeedbackPopTimes = "
						+ loginFeedbackTimes);
			}

			String countryCode = json.optString("country");
			// The server country is used only when no country code is known locally; an existing
			// one is never replaced.
			if (StringUtils.isNotEmpty(countryCode)
					&& StringUtils.isEmpty(CountryUtil.getCountryCode(ctx))) {
				AppLog.info("ObtainConfigService", "countryCode = "
						+ countryCode);
				CountryUtil.setCountryCode(countryCode);
			}

			// -999 marks absence; any other value, including 0 or negatives, is stored.
			long timeoutToExp = json.optLong("timeoutToExp", -999);
			if (timeoutToExp != -999) {
				Prefs.putStringInternal(ctx, "conf_timeoutToExp",
						timeoutToExp + "", true, true);
			}

			// -1 marks absence; 0 and other values are stored.
			int strongLogin = json.optInt("strongLogin", -1);
			if (strongLogin != -1) {
				Prefs.putStringInternal(ctx, "conf_strongLogin", strongLogin
						+ "", true, true);
			}

			// 拦截短信相关的配置信息
			if (!json.isNull("smsInterceptVersion")) {
				// Stored so the next request sends it back as smsInterceptVersion.
				String localSmsVer = json.getString("smsInterceptVersion");
				Prefs.putString(ctx, "conf_smsInterceptVersion", localSmsVer,
						true);
			}
			if (!json.isNull("smsInterceptDevice")) {
				// The value is a JSON array held in a string; the store is cleared only after it
				// parses, and a bad entry keeps the earlier ones and drops the rest.
				try {
					String s = json.getString("smsInterceptDevice");
					JSONArray arr = new JSONArray(s);
					SmsInterceptDeviceStore.clear(ctx);
					for (int i = 0; i < arr.length(); ++i) {
						JSONObject obj = arr.getJSONObject(i);
						String device = obj.getString("device");
						String osVersion = obj.getString("osVersion");
						SmsInterceptDeviceStore.add(ctx, new SmsInterceptDevice(
								device, osVersion));
					}
				} catch (Exception e) {
					AppLog.error("ObtainConfigService", "获取smsInterceptDevice出错: ",
							e);
				}
			}
			if (!json.isNull("smsInterceptApp")) {
				// Same handling as the device list: cleared after parsing, filled until the first
				// bad entry.
				try {
					String s = json.getString("smsInterceptApp");
					JSONArray arr = new JSONArray(s);
					SmsInterceptAppStore.clear(ctx);
					for (int i = 0; i < arr.length(); ++i) {
						JSONObject obj = arr.getJSONObject(i);
						String pkg = obj.getString("appPackage");
						String name = obj.getString("appName");
						String ver = obj.getString("appVersion");
						SmsInterceptAppStore.add(ctx, new SmsInterceptApp(pkg, name, ver));
					}
				} catch (Exception e) {
					AppLog.error("ObtainConfigService", "获取smsInterceptApp出错: ",
							e);
				}
			}

			// Key and version are saved together and only when both are present, so they always
			// match.
			if (!json.isNull("pubKeyVersion") && !json.isNull("pubKey")) {
				String pubKeyVersion = json.getString("pubKeyVersion");
				String pubKey = json.getString("pubKey");
				PubKeyUtils.saveKey(pubKey, pubKeyVersion);
				Prefs.putString(ctx, "publicKey", pubKeyVersion + "|" + pubKey,
						true);
			}
		} catch (Exception e) {
			AppLog.error("ObtainConfigService", "将结果[" + response
					+ "]转化成json出错: ", e);
		}
		retcode = true;

		return retcode;
	}
}
