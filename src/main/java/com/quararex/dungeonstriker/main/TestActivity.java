/*
 * Runs a manual test screen for the chat server, where each button sends one request and hands the
 * reply to its own listener class. Most calls go straight into the application's Volley
 * RequestQueue with fixed ids for game 772 and fixed user ids; the others go through ApiClient.
 * roomId is shared state, and sendMessage, getLatestMessages, startListening, pollMessages and
 * stopListening each need it to be non-empty. Listening runs TestPollingTask on its own thread,
 * and pollMessages sends one long-poll Listen request per call, gated by stopRequested and
 * recording idle and lastListenTime.
 */
package com.quararex.dungeonstriker.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.chat.model.RoomInfo;
import com.quararex.dungeonstriker.utils.StringUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.HashMap;

public class TestActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The hosts the test buttons call, like ApiClient's hosts: the chat test server (chat.aspx,
	 * Listen), the web test page (webform3.aspx) and the page VerifyCodeChecker posts to. Tests
	 * point them at a local server.
	 */
	public static String testChatHost = "http://im-staging.example";
	public static String testPageHost = "http://192.168.18.57";
	public static String checkHost = "http://www.baidu.com";

	/**
	 * startListening resets this to true, and pollMessages sets it to false once a Listen request
	 * is about to be queued.
	 */
	boolean idle = true;
	/**
	 * While this is true, pollMessages sends nothing. startListening clears it before starting the
	 * polling thread.
	 */
	boolean stopRequested = false;

	/**
	 * Wall-clock milliseconds of the most recent Listen request, set by pollMessages.
	 */
	long lastListenTime = 0;

	long lastMessageTime = 0;

	/**
	 * Every room-scoped call needs this to be non-empty; when it is empty, each one shows a toast
	 * instead of sending.
	 */
	String roomId;

	private EditText messageEditText;
	TextView messageHistoryView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_chat_layout);
		initViews();
	}

	private void initViews() {
		// Every button is routed to onClick, which switches on the view id.
		this.findViewById(R.id.get_room_id_btn).setOnClickListener(this);
		this.findViewById(R.id.get_rooms_btn).setOnClickListener(this);
		this.findViewById(R.id.start_connect_btn).setOnClickListener(this);
		this.findViewById(R.id.stop_connect_btn).setOnClickListener(this);
		this.findViewById(R.id.send_message_btn).setOnClickListener(this);
		this.findViewById(R.id.stop_connect_btn).setOnClickListener(this);
		this.findViewById(R.id.get_latest_message_btn).setOnClickListener(this);
		this.findViewById(R.id.get_latest_message_count_btn).setOnClickListener(
				this);
		messageHistoryView = (TextView) this.findViewById(R.id.message_history_tv);

		messageEditText = (EditText) this.findViewById(R.id.message_et);

	}

	/**
	 * Posts to webform3.aspx through ApiClient with no params and no loading dialog, and reads the
	 * reply as a String.
	 */
	private void fetchServerData() {
		ApiClient.sendTyped(this, testPageHost + "/webform3.aspx",
				null, new TestLogResponseListener(this), String.class, null);
	}

	private void sendVolleyRequest() {
		RequestQueue requestQueue = ((MyApplication) activity.getApplication())
				.getRequestQueue();
		// When the application returns no queue, nothing is sent.
		if (requestQueue != null) {
			StringRequest req = new StringRequest(Method.GET,
					testPageHost + "/webform3.aspx",
					new TestStopConnectAckListener(this),
					new StopConnectErrorListener(this));

			// Keep the current timeout but disable retries
			int socketTimeout = req.getRetryPolicy().getCurrentTimeout();
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
			req.setRetryPolicy(policy);
			requestQueue.add(req);
		}
	}


	private void startBackgroundTask() {
		new Thread(new TestBackgroundTask(this)).start();
	}


	/**
	 * Runs VerifyCodeChecker on a new thread. The account argument is not passed to it.
	 */
	private void fetchRoomId(String account) {
		Thread checkCodeThread = new Thread(new VerifyCodeChecker(this));
		checkCodeThread.start();
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Cases are matched by id, not by label: get_room_id_btn runs fetchRoomId and
		// get_rooms_btn runs joinRoom. Any other id does nothing.
		switch (id) {
		case R.id.get_room_id_btn:
			fetchRoomId("");
			break;

		case R.id.get_rooms_btn:
			joinRoom();
			break;

		case R.id.get_latest_message_btn:
			getLatestMessages();
			break;

		case R.id.get_latest_message_count_btn:
			getLatestMessageCount();
			break;
		case R.id.start_connect_btn:
			startListening();
			break;
		case R.id.stop_connect_btn:
			stopListening();
			break;
		case R.id.send_message_btn:
			sendMessage();
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}



	/**
	 * Sends CreateChatRoom for user 39 to the buildChatUrl address rather than testChatHost.
	 * ApiClient receives the dialog, both listeners and the RoomInfo type.
	 */
	private void createChatRoom() {
		ToastUtils.log("MyTest", "获取chatroom");
		// The dialog is shown only when one is present.
		if (loadingDialog != null)
			loadingDialog.show();

		String url = ApiClient.buildChatUrl("/chat.aspx");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "CreateChatRoom");
		params.put("toUserIds", "39");
		ApiClient.sendRequest(Method.POST, activity, url, params,
				new SendResultListener(this),
				new StartConnectErrorListener(this), RoomInfo.class,
				loadingDialog);
	}

	/**
	 * Joins a fixed room id as user 14 through buildChatUrl. The reply is parsed as RoomInfo and
	 * handed to CreateRoomResponseListener.
	 */
	private void joinRoom() {
		ToastUtils.log("MyTest", "获取chatroom");
		if (loadingDialog != null)
			loadingDialog.show();

		String url = ApiClient.buildChatUrl("/chat.aspx");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "JoinRoom");
		params.put("roomId", "fc09ac69-2544-4869-97a1-df35dcda8827");
		params.put("joinUserIds", "14");
		ApiClient.sendRequest(Method.POST, activity, url, params,
				new CreateRoomResponseListener(this),
				new ConnectStartErrorListener(this), RoomInfo.class,
				loadingDialog);
	}

	/**
	 * Sends GetRoom for user 14 as a typed ApiClient call, addressed to testChatHost directly.
	 * TestRoomListener receives the RoomInfo.
	 */
	private void getRoom() {
		ToastUtils.log("MyTest", "获取RoomId");
		if (loadingDialog != null)
			loadingDialog.show();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "GetRoom");
		params.put("userId", "14");
		ApiClient.sendRequest(Method.POST, activity,
				testChatHost + "/chat.aspx", params,
				new TestRoomListener(this), new TestLogErrorListener(this),
				RoomInfo.class, loadingDialog);
	}

	private void startListening() {
		// Without a roomId nothing starts, and a toast asks for a new room.
		if (!StringUtils.isEmpty(roomId)) {
			ToastUtils.log("MyTest", "开始连接监听");
			// Both flags are reset before the thread starts, so listening can begin again after a
			// stop request.
			stopRequested = false;
			idle = true;
			new Thread(new TestPollingTask(this)).start();
		} else {
			ToastUtils.showToast(activity, "RoomId 为空，请重新获取Room");
		}

	}

	// Sends one long-poll request to the chat server
	final void pollMessages() {
		// Once stopRequested is true, each call returns without sending anything.
		if (!stopRequested) {
			ToastUtils.log("MyTest", "开始连接");

			if (!StringUtils.isEmpty(roomId)) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("gameId", "772");
				params.put("roomId", roomId);

				RequestQueue requestQueue = ((MyApplication) activity
						.getApplication()).getRequestQueue();
				if (requestQueue != null) {
					// The time and idle flag are updated only when a queue exists, just before the
					// request is built.
					lastListenTime = System.currentTimeMillis();
					idle = false;
					StringRequest req = new TestConnectRequest(this,
							Method.POST, testChatHost + "/Listen",
							new TestConnectListener(this),
							new TestConnectErrorListener(this), params);
					// Allows up to 180000 ms per attempt and one retry. With Volley's default
					// multiplier of 1, the retry's timeout grows to 360000 ms.
					RetryPolicy policy = new DefaultRetryPolicy(180000, 1,
							DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
					req.setRetryPolicy(policy);
					requestQueue.add(req);
				} else {
					ToastUtils.log("MyTest", "网路连接队列为空");
				}

			} else {
				ToastUtils.showToast(activity, "RoomId 为空，请重新获取Room");
			}

		}
	}

	/**
	 * Sends Close for the current room; stopRequested is not changed here.
	 */
	private void stopListening() {
		ToastUtils.log("MyTest", "停止连接监听");
		if (!StringUtils.isEmpty(roomId)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("method", "Close");
			params.put("roomId", roomId);
			params.put("gameId", "772");

			RequestQueue requestQueue = ((MyApplication) activity
					.getApplication()).getRequestQueue();
			if (requestQueue != null) {
				StringRequest req = new TestStopRequest(this, Method.POST,
						testChatHost + "/chat.aspx",
						new TestStopConnectListener(this),
						new TestStopConnectErrorListener(this), params);
				requestQueue.add(req);
			}
		} else {
			ToastUtils.showToast(activity, "RoomId 为空，请重新获取Room");
		}
	}

	private void sendMessage() {
		ToastUtils.log("MyTest", "发送消息");

		if (!StringUtils.isEmpty(roomId)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("method", "SendMessage");
			// The edit text is sent exactly as typed, including an empty string.
			params.put("content", messageEditText.getText().toString());
			params.put("roomId", roomId);
			params.put("gameId", "772");
			RequestQueue requestQueue = ((MyApplication) activity
					.getApplication()).getRequestQueue();
			if (requestQueue != null) {
				Request<?> req = new TestSendRequest(this, Method.POST,
						testChatHost + "/chat.aspx",
						new TestSendListener(this),
						new TestSendErrorListener(this), params);

				requestQueue.add(req);
			}
		} else {
			ToastUtils.showToast(activity, "RoomId 为空，请重新获取Room");
		}
	}

	/**
	 * GetRoomList needs only the game id, so no roomId check is made.
	 */
	private void getRoomList() {
		ToastUtils.log("MyTest", "获取room列表");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "GetRoomList");
		params.put("gameId", "772");

		RequestQueue requestQueue = ((MyApplication) activity.getApplication())
				.getRequestQueue();
		if (requestQueue != null) {
			StringRequest req = new TestRoomListRequest(this, Method.POST,
					testChatHost + "/chat.aspx",
					new TestRoomListListener(this),
					new TestRoomListErrorListener(this), params);
			requestQueue.add(req);
		}
	}

	private void getLatestMessages() {
		ToastUtils.log("MyTest", "获取消息列表");
		if (!StringUtils.isEmpty(roomId)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("method", "GetLatestMessages");
			// Asks for the newest messages in roomId as seen by user 14.
			params.put("userId", "14");
			params.put("roomId", roomId);
			params.put("gameId", "772");

			RequestQueue requestQueue = ((MyApplication) activity
					.getApplication()).getRequestQueue();
			if (requestQueue != null) {
				StringRequest req = new TestMessageListRequest(this,
						Method.POST, testChatHost + "/chat.aspx",
						new TestMessageListListener(this),
						new TestMessageListErrorListener(this), params);
				requestQueue.add(req);
			}
		} else {
			ToastUtils.showToast(activity, "RoomId 为空，请重新获取Room");
		}
	}

	/**
	 * Unlike the room calls, this sends only the game id and skips the roomId check;
	 * ParamsStringRequest is built with these params.
	 */
	private void getLatestMessageCount() {
		ToastUtils.log("MyTest", "获取消息数");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "GetLatestMessageCount");
		params.put("gameId", "772");

		RequestQueue requestQueue = ((MyApplication) activity.getApplication())
				.getRequestQueue();
		if (requestQueue != null) {

			StringRequest req = new ParamsStringRequest(this, Method.POST,
					testChatHost + "/chat.aspx",
					new TestMessageCountListener(this),
					new TestMessageCountErrorListener(this), params);
			requestQueue.add(req);
		}
	}

}
