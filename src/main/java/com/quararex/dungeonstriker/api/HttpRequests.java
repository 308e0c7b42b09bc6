/*
 * Builds and queues Volley requests, adding a common parameter set (version, client, gameid,
 * model) to every call. Each entry point takes the shared RequestQueue from MyApplication through
 * the given Activity, so a null activity queues nothing. GET calls carry caller entries in the URL
 * after "&", while POST calls carry them as form parameters that TypedParamsRequest or
 * ParamsJsonRequest return from getParams. Requests get a 10 second timeout with no retries unless
 * sendRequest receives a RetryPolicy. The default error listeners all end in handleError, which
 * dismisses the loading dialog and chooses a toast.
 */
package com.quararex.dungeonstriker.api;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.main.MainTabActivity;
import com.quararex.dungeonstriker.main.MyApplication;
import com.quararex.dungeonstriker.utils.ChannelUtils;
import com.quararex.dungeonstriker.utils.NetworkUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.utils.UrlEncoder;
import com.quararex.dungeonstriker.widgets.LoadingDialog;
import com.quararex.network.GsonRequest;
import com.quararex.network.JsonObjectRequest2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpRequests {

	/**
	 * Static, so the instance accessors setFlag and getFlag read and write one value shared by the
	 * whole class.
	 */
	public static boolean flag = false;
	public static String TAG = HttpRequests.class.getSimpleName();
	/**
	 * Same value as Volley's Method.GET; the shortest sendRequest overload passes it as the
	 * method.
	 */
	public static final int METHOD_GET = 0;
	/**
	 * Timeout for the DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, 0, 1.0f) used throughout: one 10 s
	 * attempt, zero retries, backoff multiplier 1.0.
	 */
	public static final int DEFAULT_TIMEOUT_MS = 10000;
	/**
	 * Sent as the version parameter; it is not final, so a change affects every later request.
	 */
	public static String VERSION = "2.0";

	/**
	 * GET, with null passed for both the error listener and the retry policy, so the core overload
	 * uses ActivityErrorListener and the default policy.
	 */
	public static synchronized <T> void sendRequest(Activity activity, String url, Map<String, String> headers,
													Listener<T> successListener, Class<T> clazz,
													LoadingDialog widget) {
		sendRequest(METHOD_GET, activity, url, headers, successListener, null, null, clazz, widget);
	}

	/**
	 * The caller picks the method and the error listener; the retry policy stays the default.
	 */
	public static synchronized <T> void sendRequest(int method, Activity activity, String url, Map<String, String> headers,
													Listener<T> successListener, ErrorListener errorListener, Class<T> clazz,
													LoadingDialog widget) {
		sendRequest(method, activity, url, headers, successListener, errorListener, null, clazz, widget);
	}

	/**
	 * Always POST, so the map becomes form parameters; a null errorListener or retryPolicy falls
	 * back to the defaults.
	 */
	public static synchronized <T> void sendRequest(Activity activity, String url, Map<String, String> headers,
                       Listener<T> successListener, ErrorListener errorListener, RetryPolicy retryPolicy,
                       Class<T> clazz, LoadingDialog widget) {
		sendRequest(Method.POST, activity, url, headers, successListener, errorListener, retryPolicy, clazz, widget);
	}

	/**
	 * All overloads are static synchronized and lock on HttpRequests.class, but only while the
	 * request is built and queued; the network work runs later on the queue.
	 */
	public static synchronized <T> void sendRequest(int method, Activity activity, String url, Map<String, String> headers,
                       Listener<T> successListener, ErrorListener errorListener, RetryPolicy retryPolicy,
                       Class<T> clazz, LoadingDialog widget) {
		// Base parameters for every call; on non-GET calls, caller entries merged later under the
		// same keys replace them.
		final Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("version", VERSION);
		// The pipe separators and the channel pass through UrlEncoder.encode; the version name is
		// appended as is.
		paraMap.put("client", "android" + UrlEncoder.encode("|") + UrlEncoder.encode(ChannelUtils.getChannel()) + UrlEncoder.encode("|") + ChannelUtils.getVersionName(activity));
		paraMap.put("gameid", "772");
		paraMap.put("model", UrlEncoder.encode(NetworkUtils.getModel()));
		if (activity != null) {
			RequestQueue queue = ((MyApplication) activity.getApplication()).getRequestQueue();

			// A null map sends only the base parameters.
			if (headers != null) {
				if (method == Method.GET) {
					// GET carries the parameters in the query string
					for (Map.Entry<String, String> iterator : headers.entrySet()) {
						String value = iterator.getValue();
						String key = iterator.getKey();
						// Entries are appended raw after "&", so url should already hold a query:
						// "list?page=1" with {size=20} becomes "list?page=1&size=20". For GET, the
						// entries are not added to paraMap.
						url = url + "&" + key + "=" + value;
					}
				}
				else {
					// putAll replaces base keys, so a caller "version" entry overrides VERSION.
					paraMap.putAll(headers);
				}
			}
			ToastUtils.log(TAG, "----->"	+ url);
			// A null errorListener is replaced by ActivityErrorListener, so a failure still
			// dismisses the dialog and shows a toast.
			final GsonRequest<T> request = new TypedParamsRequest(method, url, clazz,
                    successListener, errorListener != null ? errorListener : new ActivityErrorListener(widget, activity),
					activity, paraMap);
			// A caller's policy is used as given; otherwise the request makes one attempt with no
			// retry.
			request.setRetryPolicy(retryPolicy == null ? new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, 0, 1.0f) : retryPolicy);
			queue.add(request);
		}
	}

	/**
	 * Queues on MyApplication's queue (it always hands one out).
	 */
	public static void sendJsonRequest(int method, Activity activity, String url,
			Map<String, String> paramPosts, Listener<JSONObject> successListener,
			LoadingDialog widget) {
		ToastUtils.log(TAG, "URL IN2 = " + url);
		final Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("version", VERSION);
		paraMap.put("client", "android" + UrlEncoder.encode("|") + UrlEncoder.encode(ChannelUtils.getChannel()) + UrlEncoder.encode("|") + ChannelUtils.getVersionName(activity));
		paraMap.put("gameid", "772");
		paraMap.put("model", UrlEncoder.encode(NetworkUtils.getModel()));
		if (activity != null) {
			RequestQueue queue = ((MyApplication) activity.getApplication()).getRequestQueue();
			JsonObjectRequest jsonRequest;
			
			if(paramPosts!=null){
				for (Map.Entry<String, String> iterator : paramPosts.entrySet()) {
					String value = iterator.getValue();
					String key = iterator.getKey();
					// Entries always go into paraMap, and for GET they are also appended to the
					// URL, encoded (a "#topic#" title or base64 data must not cut or change it).
					paraMap.put(key, value);
					if(method == Method.GET){
						url = url + "&" + key + "=" + UrlEncoder.encode(value);
					}
				}
			}
			
			ToastUtils.log(TAG, "ACCESSURL=" + url);

			// Only GET and POST are handled; any other method builds no request and queues
			// nothing.
			switch (method) {
			// GET sends no JSON body, so the parameters travel only in the URL built above.
			case Method.GET:
				jsonRequest = new QueueJsonRequest(method, url, null,
                        successListener, new DialogErrorListener(widget, activity));
				jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
						DEFAULT_TIMEOUT_MS, 0, 1.0f));
				queue.add(jsonRequest);
				break;
			case Method.POST:
				
				JSONObject paramsObj = new JSONObject();
				try{
					
					paramsObj.put("version", VERSION);
					paramsObj.put("client", "android" + UrlEncoder.encode("|") + UrlEncoder.encode(ChannelUtils.getChannel()) + UrlEncoder.encode("|") + "2.0");
					paramsObj.put("gameid", "772");
					paramsObj.put("model", UrlEncoder.encode(NetworkUtils.getModel()));
					
					if(paramPosts!=null){
						for (Map.Entry<String, String> iterator : paramPosts.entrySet()) {
							String value = iterator.getValue();
							String key = iterator.getKey();
							paramsObj.put(key, value);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// POST passes null as the JSON body and gives paraMap (base plus caller entries)
				// to ParamsJsonRequest, which returns it from getParams.
				JsonObjectRequest2 postRequest = new ParamsJsonRequest(method, url, null,
                        successListener, new ProgressErrorListener(widget, activity), paraMap);

				postRequest.setRetryPolicy(new DefaultRetryPolicy(
						DEFAULT_TIMEOUT_MS, 0, 1.0f));
				queue.add(postRequest);
				break;
			}
		}
	}

	/**
	 * Always sends GET, on MyApplication's queue.
	 */
	public static void sendJsonRequest(Activity activity, String url,
			Map<String, String> paramPosts, Listener<JSONObject> successListener,
			LoadingDialog widget) {
		ToastUtils.log(TAG, "URL IN = " + url);
		final Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("version", VERSION);
		paraMap.put("client", "android" + UrlEncoder.encode("|") + UrlEncoder.encode(ChannelUtils.getChannel()) + UrlEncoder.encode("|") + ChannelUtils.getVersionName(activity));
		paraMap.put("gameid", "772");
		paraMap.put("model", UrlEncoder.encode(NetworkUtils.getModel()));
		if (activity != null) {
			MyApplication mApp = (MyApplication) activity.getApplication();
			RequestQueue queue = mApp.getRequestQueue();

			// method is fixed to GET, so every entry is stored in paraMap and also URL-encoded
			// onto the url.
			int method = Method.GET;
			if(paramPosts!=null){
				for (Map.Entry<String, String> iterator : paramPosts.entrySet()) {
					String value = iterator.getValue();
					String key = iterator.getKey();
					paraMap.put(key, value);
					if(method == Method.GET){
						url = url + "&" + key + "=" + UrlEncoder.encode(value);
					}
				}
			}
			
			ToastUtils.log(TAG, "ACCESSURL=" + url);
			// Parameters reach the server only through the URL: QueueJsonRequest gets a null body,
			// and WidgetErrorListener handles failures.
			JsonObjectRequest jsonRequest = new QueueJsonRequest(
					Method.GET, url, null, successListener,
					new WidgetErrorListener(widget, activity));

			jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
					DEFAULT_TIMEOUT_MS, 0, 1.0f));
			queue.add(jsonRequest);
		}

	}	

	/**
	 * Always GET (method 0) on MyApplication's queue. Each header entry is appended unencoded to the URL and
	 * also copied into paraMap.
	 */
	public static synchronized <T> void sendTypedRequest(Activity activity, String url, Map<String, String> headers,
                                                         Listener<T> successListener, Class<T> clazz, LoadingDialog widget) {
		final Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("version", VERSION);
		// Unlike sendRequest, the client value ends in the fixed text 2.0 instead of
		// ChannelUtils.getVersionName.
		paraMap.put("client", "android" + UrlEncoder.encode("|") + UrlEncoder.encode(ChannelUtils.getChannel()) + UrlEncoder.encode("|") + "2.0");
		paraMap.put("gameid", "772");
		paraMap.put("model", UrlEncoder.encode(NetworkUtils.getModel()));
		if (activity != null) {

			MyApplication mApp = (MyApplication) activity.getApplication();
			RequestQueue queue = mApp.getRequestQueue();
			if (headers != null) {
				for (Map.Entry<String, String> iterator : headers.entrySet()) {
					String value = iterator.getValue();
					String key = iterator.getKey();
					paraMap.put(key, value);
					// Values are appended raw here, while both sendJsonRequest overloads encode
					// theirs.
					url = url + "&" + key + "=" + value;
				}
			}
			ToastUtils.log(TAG, "----->"	+ url);
			// TypedGetRequest receives the activity but not paraMap; DismissErrorListener handles
			// failures.
			GsonRequest<T> request = new TypedGetRequest(0,
                    url, clazz, successListener, new DismissErrorListener(widget, activity), activity);
			request.setRetryPolicy(new DefaultRetryPolicy(
					DEFAULT_TIMEOUT_MS, 0, 1.0f));
			queue.add(request);
		}
	}
	
	/**
	 * Shared failure path for the five error listeners: it logs the error, dismisses the dialog
	 * when one is given, then shows at most one toast.
	 */
	static void handleError(VolleyError error, LoadingDialog widget, Activity activity) {
		error.printStackTrace(System.out);
		ToastUtils.log(TAG, "error=" + error.toString());
		if (widget != null) widget.dismiss();
		// On MainTabActivity the error type is ignored: the no-network toast appears only when the
		// stored ReturnCode preference is exactly "-10401", and otherwise nothing is shown.
		if (activity instanceof MainTabActivity) {
			PreferenceHelper prefHelper = PreferenceHelper.getInstance(activity);
			if (prefHelper.getString("ReturnCode") != null && prefHelper.getString("ReturnCode").equals("-10401")) {
				ToastUtils.showToast(activity, activity.getResources().getString(R.string.no_net_work));
			}
		}
		else if (error instanceof NetworkError) {
			ToastUtils.showToast(activity, activity.getResources().getString(R.string.no_net_work));
		} else if (error instanceof ClientError) {
			ToastUtils.showToast(activity, "ClientError");
		} else if (error instanceof ServerError) {
			ToastUtils.showToast(activity, "ServerError");
		} else if (error instanceof AuthFailureError) {
			ToastUtils.showToast(activity, "AuthFailureError");
		} else if (error instanceof ParseError) {
			ToastUtils.showToast(activity, "ParseError");
		} else if (error instanceof NoConnectionError) {
			ToastUtils.showToast(activity, "NoConnectionError");
		} else if (error instanceof TimeoutError) {
			ToastUtils.showToast(activity, "TimeoutError");
		}
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean getFlag() {
		return this.flag;
	}
}
