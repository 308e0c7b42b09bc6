/*
 * Turns relative paths into full API or chat URLs and hands them, with parameters, a result
 * listener and a loading dialog, to the send helpers inherited from HttpRequests. The static flag
 * useTestServer is read each time a URL is built, so changing it redirects every request built
 * afterwards. Some wrappers pin the HTTP verb or forward an error listener, while the others leave
 * those choices to the inherited overload they call.
 */
package com.quararex.dungeonstriker.api;

import android.app.Activity;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.quararex.dungeonstriker.widgets.LoadingDialog;

import java.util.Map;

import org.json.JSONObject;

public class ApiClient extends HttpRequests {
	public static final String TAG2 = ApiClient.class.getSimpleName();

	/**
	 * Shared mutable switch read by both URL builders at call time; requests already built keep
	 * the host they were given.
	 */
	public static boolean useTestServer = true;

	public static String testApiHost = "http://203.0.113.10:8080";
	public static String apiHost = "http://api.example";

	public static String testChatHost = "http://203.0.113.10:8081";

	public static String chatHost = "http://chat.example";

	// the host is chosen by useTestServer
	public static String buildApiUrl(String url) {
		return useTestServer ? (testApiHost + url) : (apiHost + url);
	}

	/**
	 * Same selection as buildApiUrl, applied to the chat hosts; no request wrapper here uses it.
	 */
	public static String buildChatUrl(String url) {
		return useTestServer ? (testChatHost + url) : (chatHost + url);
	}

	public static void getJson(Activity activity, String url,
			Map<String, String> params, LoadingDialog loadingDialog,
			Response.Listener<JSONObject> response) {

		// GET is passed explicitly here, whereas requestJson calls the overload without a method
		// and leaves the verb to HttpRequests.
		sendJsonRequest(Method.GET, activity, buildApiUrl(url), params,
				response, loadingDialog);
	}

	public static <T> void getTyped(Activity activity, String url,
			Map<String, String> params, Response.Listener<T> listener,
			Class<T> clazz, LoadingDialog loadingDialog) {
		// No method and no error listener are passed, so both come from the inherited sendRequest
		// overload.
		sendRequest(activity, buildApiUrl(url), params, listener, clazz,
				loadingDialog);
	}

	public static <T> void sendTyped(Activity activity, String url,
			Map<String, String> params, Response.Listener<T> listener,
			Class<T> clazz, LoadingDialog loadingDialog) {

	}

	/**
	 * post with loading dialog
	 */
	public static void postJson(Activity activity, String url,
			Map<String, String> params, LoadingDialog loadingDialog,
			Response.Listener<JSONObject> jsonObjectListener) {

		sendJsonRequest(Method.POST, activity, buildApiUrl(url), params,
				jsonObjectListener, loadingDialog);
    }
    
    public static void requestJson(Activity activity, String url,
			Map<String, String> params, LoadingDialog loadingDialog,
			Response.Listener<JSONObject> jsonObjectListener) {

		sendJsonRequest(activity, buildApiUrl(url), params,
				jsonObjectListener, loadingDialog);
    }

	public static <T> void postTyped(Activity activity, String url,
			Map<String, String> params, Response.Listener<T> listener,
			Class<T> clazz, LoadingDialog loadingDialog) {
		// No HTTP method is given, so the verb used is whatever sendTypedRequest applies.
		sendTypedRequest(activity, buildApiUrl(url), params, listener, clazz,
				loadingDialog);
    }

    public static <T> void getTypedWithError(Activity activity, String url,
			Map<String, String> params, Response.Listener<T> listener,
			Class<T> clazz, LoadingDialog loadingDialog, Response.ErrorListener errorEvent) {
		// The only wrapper that passes a caller-supplied error listener, together with an explicit
		// GET.
		sendRequest(Method.GET,activity, buildApiUrl(url), params, listener, errorEvent, clazz,
				loadingDialog);
	}

	public static <T> void requestTyped(Activity activity, String url,
			Map<String, String> params, Response.Listener<T> listener,
			Class<T> clazz, LoadingDialog loadingDialog) {

	}

}
