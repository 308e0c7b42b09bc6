/*
 * Shows one chat room's messages and sends text and photo messages into it. onResume opens the
 * user's chat database, builds the list adapter and starts a local room lookup, by room id when a
 * room came in the intent, otherwise by the user pair. onResult then either asks the server for
 * the room or its members, or registers the message receiver, clears the unread count, enters the
 * room on the server and loads the first page. composeMessage builds an outgoing ChatMessage and
 * sendMessage posts it. onPause leaves the room and unregisters the receiver, and the next resume
 * sets them up again through the same lookup.
 */
package com.quararex.dungeonstriker.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.chat.adapter.ChatMessageAdapter;
import com.quararex.dungeonstriker.chat.model.ChatMessage;
import com.quararex.dungeonstriker.chat.model.ChatMessageEntry;
import com.quararex.dungeonstriker.chat.model.ChatRoom;
import com.quararex.dungeonstriker.chat.model.ChatRoomEntry;
import com.quararex.dungeonstriker.chat.model.ResultObject;
import com.quararex.dungeonstriker.chat.model.RoomInfo;
import com.quararex.dungeonstriker.chat.model.RoomMemberInfo;
import com.quararex.dungeonstriker.data.ChatDatabase;
import com.quararex.dungeonstriker.data.DataTask;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.main.MyApplication;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.BitmapUtils;
import com.quararex.dungeonstriker.utils.DateUtils;
import com.quararex.dungeonstriker.utils.ImagePicker;
import com.quararex.dungeonstriker.utils.KeyboardUtils;
import com.quararex.dungeonstriker.utils.StringUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ChatMainActivity extends BaseActivity implements View.OnClickListener, DataTask.ResultCallback{

	static final String TAG = ChatMainActivity.class.getSimpleName();

	/**
	 * Result codes another screen can return here. onActivityResult checks them after RESULT_OK,
	 * which is -1, so the values don't clash.
	 */
	public static final int RESULT_FINISH = 10;
	public static final int RESULT_ROOM_UPDATED = 20;
	
	/**
	 * First page number; page starts here and onNewIntent resets it to this value.
	 */
	private static final int INITIAL_VALUE = 1;

	ChatRoom room;
    ChatRoomEntry roomEntry;
	User.UserInfo userInfo;
	ChatDatabase connection;
	Button textSendButton;
	private Button photoSendButton;
	EditText messageInput;
	PullToRefreshListView chatList;
	/**
	 * Messages shown by the adapter in list order; onResult appends pages to the end and prepends
	 * older ones to the front, both under messageLock.
	 */
	ArrayList<ChatMessage> messages; 
	ChatMessageAdapter adapter;
	/**
	 * Number of messages saved through saveLastMessage's task, passed with page to each message
	 * load; onCreate, onNewIntent and onDestroy reset it to zero.
	 */
	int loadedCount = 0;
	/**
	 * False while a loadMessages task runs; onResult sets it back to true before handling any
	 * result.
	 */
	boolean ready = true;
	/**
	 * Set when a message page comes back empty and cleared when one has data.
	 */
	boolean noMoreData = false;
	/**
	 * While false, tapping the photo button does nothing; uploadChatImage clears it when an upload
	 * starts.
	 */
	boolean photoEnabled = true;
    /**
     * The other user for a one-to-one chat, from the userId extra; -1 means none was given, and
     * loadRoomData then shows the room error if no room came either.
     */
    private int targetUserId = -1;
	/**
	 * Guards additions to messages in onResult.
	 */
	Object messageLock = new Object();

	/**
	 * Page passed to message loads; onResult increments it after every message-list result, even
	 * an empty one.
	 */
	private int page = INITIAL_VALUE;

	com.google.gson.Gson gson;

	Handler handler = new ChatMainHandler(this);
	BroadcastReceiver messageReceiver = new MessageRecordReceiver(
			this);
	/**
	 * Set by initRoom once the room is known; onPause unregisters only a registered receiver.
	 */
	private boolean receiverRegistered = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_main_layout);
		gson = new com.google.gson.Gson();
        
        // Extras are read here for the first launch and again in onNewIntent when the activity is
        // reused; the adapter and room lookup wait for onResume.
        targetUserId = getIntent().getIntExtra("userId", -1);
        
		userInfo = User.getUserInfo(activity, prefs, "user_info2");
        
		room = (ChatRoom)getIntent().getSerializableExtra("room");
		messages = new ArrayList<ChatMessage>();
		loadedCount = 0;
       
        chatList = (PullToRefreshListView) findViewById(R.id.chat_list);
        
        textSendButton = (Button) findViewById(R.id.text_send_btn);
        // Starts disabled and is disabled again after each send.
        textSendButton.setEnabled(false);
		textSendButton.setOnClickListener(this);
		photoSendButton = (Button) findViewById(R.id.photo_send_btn);
		photoSendButton.setOnClickListener(this);

		messageInput = (EditText) findViewById(R.id.chat_msg_et);
		messageInput.addTextChangedListener(new SendButtonWatcher(this));
        
		ToastUtils.log(pageName, "invoke onCreate method");
	}

    @Override
    protected void onNewIntent(Intent intent){
        // A new intent replaces the room and starts an empty message list from the first page;
        // onResume, which follows, builds a fresh adapter over that list and looks the new room
        // up.
        super.onNewIntent(intent);
        MobclickAgent.onEvent(activity, "m2_chat");
        ToastUtils.log(pageName, "invoke onNewIntent method");
        targetUserId = intent.getIntExtra("userId", -1);
		userInfo = User.getUserInfo(activity, prefs, "user_info2");
		room = (ChatRoom)intent.getSerializableExtra("room");
		messages = new ArrayList<ChatMessage>();
		loadedCount = 0;
		page = INITIAL_VALUE;
    }
    
    @Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.text_send_btn:
			// The button is disabled before the message is composed, so it cannot be tapped again
			// for the same text until something re-enables it.
			String message = messageInput.getText().toString();
			KeyboardUtils.hideKeyboard(this, messageInput);
			textSendButton.setEnabled(false);
			composeMessage(null, message);
			break;
		case R.id.photo_send_btn:
			// Ignored once uploadChatImage has set photoEnabled to false.
			if(photoEnabled){ 
				KeyboardUtils.hideKeyboard(activity);
				ImagePicker.showPickerMenu(activity, findViewById(R.id.container));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK comes back from the image picker: the picked bitmap is uploaded, or a failure
		// toast shows when none can be read.
		if(resultCode == Activity.RESULT_OK){
			Bitmap bitmap = ImagePicker.getBitmapFromResult(activity, false , requestCode, data);
			if(bitmap != null){
				uploadChatImage(bitmap);
			}else{
				ToastUtils.showToast(activity, getResources().getString(R.string.pic_upload_failed));
			}
		}else if(resultCode == RESULT_ROOM_UPDATED){
			if(data != null){
				String updatedRoomName = data.getStringExtra("updated_room_name");
				// Only the room name inside the JSON content changes and the rest of the entry is
				// written back as parsed; nothing is saved to the database here.
				ChatRoomEntry entry = gson.fromJson(room.JsonContent,ChatRoomEntry.class);
				if(entry != null){
					entry.RoomName = updatedRoomName;
					room.JsonContent = gson.toJson(entry);
				}
			}
		}else if(resultCode == RESULT_FINISH){
			finish();
		}
	}

    @Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onEvent(activity, "m2_chat");
        ToastUtils.log(pageName, "invoke onResume method");
        
		// Without a stored user the per-user database cannot be opened, so the screen shows the
		// network message and closes.
		if(userInfo != null){
			connection = MyApplication.getChatDatabase(activity, userInfo.UserId);
            // A new adapter is built on every resume over the current messages list, so the fresh
            // list from onNewIntent is picked up.
            adapter = new ChatMessageAdapter(this, userInfo.UserId, messages);
            if(room != null){
                // Nickname display follows the room's Type; onResult sets it again after each
                // load, since room may only be known then.
                adapter.setShowNicknames(room.Type);
            }
            chatList.setAdapter(adapter);
            chatList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            chatList.setOnRefreshListener(new ChatMainRefreshListener(this));
            loadRoomData();
		}else{
            ToastUtils.showToast(activity, activity.getResources().getText(R.string.no_net_work2));
            finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
        // Only a room whose receiver initRoom registered is left; the GoOutRoom request is sent
        // before the receiver is removed.
        if(room != null && userInfo != null && receiverRegistered){
            leaveRoom(room.Id);
            activity.unregisterReceiver(messageReceiver);
            receiverRegistered = false;
        }
	}

	@Override
	public void onDestroy(){
		loadedCount = 0;
		super.onDestroy();
	}

	public void initMembersButton(){
		// Turns the title bar's right button into the members button; called from initRoom once
		// the room id is known.
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.members_op_selector));
		rightButton.setOnClickListener(new RoomInfoClickListener(this));
	}

    private void loadRoomData(){
        // A room from the intent is looked up locally by id; without one, a target user id makes
        // the lookup by the user pair, and with neither only an error toast shows.
        if(room != null){
            roomEntry = gson.fromJson(room.JsonContent,ChatRoomEntry.class);
            if(roomEntry != null){
                titleView.setText(roomEntry.RoomName);
            }
            requestRoom(room.Id);
        }else if(targetUserId == -1){
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.get_room_fail));
        }else{
            requestRoomByUser(userInfo.UserId, targetUserId);
        }
    }
    
	private void requestRoomByUser(int userId, int targetUserId){
		// onResult handles the outcome of this lookup in its case 7 branch.
		DataTask task = new DataTask(7, connection,this);
		task.execute(userId, targetUserId);
	}
    
    private void requestRoom(String roomId) {
		// onResult handles the outcome in its case 4 branch.
		DataTask task = new DataTask(4, connection,this);
		task.execute(roomId);
    }
    
	void updateRoom(ChatRoom room) {
		// The room is saved as a one-item list; onResult's case 8 then runs initRoom.
		DataTask task = new DataTask(8, connection,this);
		List<ChatRoom> param = new ArrayList<ChatRoom>();
		param.add(room);
		task.execute(param);
	}
	
	void loadMessages(int action) {
		if(room != null){
			ready = false;
			// The current page and loadedCount go with the room id. onResult calls this with 5
			// once the room is found, and treats 1 and 5 alike except for scrolling.
			DataTask task = new DataTask(action, connection,this);
			task.execute(room.Id,page,loadedCount);
		}else{
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.get_room_fail));
        }
	}
	
	void updateRoomList(List metaData){
		// onResult's case 9 runs initRoom once this finishes.
		DataTask task = new DataTask(9, connection,this);
		task.execute(metaData);
	}
	
	void saveLastMessage(ChatRoom room, List metaData){
		// The first item of metaData is taken as the message to preview in the room list.
		if(metaData != null && metaData.size() >0){
			ChatMessage chatMessage = (ChatMessage) metaData.get(0);
			ChatMainActivity.this.room.LastChatTime = chatMessage.CreateTime;
			ChatRoomEntry roomEntry = gson.fromJson(room.JsonContent,ChatRoomEntry.class);
			ChatMessageEntry entry = gson.fromJson(chatMessage.JsonContent,ChatMessageEntry.class);
			if(entry != null && roomEntry != null){
				// Text takes priority over a picture: a picture-only message stores the picture
				// label instead, and a message with neither keeps the old preview.
				if(!StringUtils.isEmpty(entry.Message)){
					roomEntry.LastChatMessage = entry.Message;
				}else if(!StringUtils.isEmpty(entry.PIC)){
					roomEntry.LastChatMessage = activity.getResources().getString(R.string.pic_type_label);
				}
			}
			ChatMainActivity.this.room.JsonContent = gson.toJson(roomEntry);
			ChatMainActivity.this.room.LastChatUserId = userInfo.UserId;
			// The room and messages are saved together; onResult's case 3 adds the saved count to
			// loadedCount, so later page loads pass a larger offset.
			DataTask task = new DataTask(3, connection,this);
			task.execute(room, metaData);
		}
	}

	private void clearOfflineCount(ChatRoom room){
		if(room != null){
			ChatRoomEntry roomEntry = gson.fromJson(room.JsonContent,ChatRoomEntry.class);
			if(roomEntry!= null){
				// Only the local unread count is zeroed, and the room is saved only when its JSON
				// parses.
				roomEntry.OfflineMsgCount = 0;
				room.JsonContent = gson.toJson(roomEntry);
				DataTask task = new DataTask(10, connection,this);
				task.execute(room);
			}
		}
	}

	//获取房间和成员信息
	private void fetchRoomByUser(int userId){
		ToastUtils.log("MyTest", "获取Room及Members");
		// The server's answer goes to RoomInfoResponseListener, with loadingDialog passed to the
		// request.
		String url = ApiClient.buildChatUrl("/chat.aspx");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "GetRoom");
        params.put("userId", "" + userId);
		ApiClient.sendRequest(1, activity, url, params, new RoomInfoResponseListener(this), null, RoomInfo.class, loadingDialog);
	}
	
    //获取成员信息
    private void fetchRoomMembers(String roomId){
        ToastUtils.log("MyTest", "获取Room成员");
        // The member list answer goes to RoomMembersResponseListener, with loadingDialog passed to
        // the request.
        String url = ApiClient.buildChatUrl("/chat.aspx");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "GetRoomMember");
		params.put("roomId", roomId);
		ApiClient.sendRequest(1, activity, url, params, new RoomMembersResponseListener(this), null, RoomMemberInfo.class, loadingDialog);
    }
    
	//进入房间
	private void enterRoom(String roomId){
		ToastUtils.log(pageName, "requestIntoRoom:进入房间");
		// An empty id shows the room error instead of sending. No loading dialog is passed, so
		// entering runs without blocking the screen.
		if(StringUtils.isEmpty(roomId)){
			ToastUtils.showToast(activity, activity.getResources().getString(R.string.get_room_fail));
		}else{
			String url = ApiClient.buildChatUrl("/chat.aspx");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("method", "GoIntoRoom");
			params.put("roomId", roomId);
			ApiClient.sendRequest(activity, url, params, new GoIntoRoomListener(this), new GoIntoRoomErrorListener(this), null, ReturnModel.class, null);
		}
	}

	private void leaveRoom(String roomId){
		ToastUtils.log(pageName, "requestGoOutRoom:离开房间");
		// Mirrors enterRoom with GoOutRoom; it is called from onPause and also passes no dialog.
		if(StringUtils.isEmpty(roomId)){
			ToastUtils.showToast(activity, activity.getResources().getString(R.string.get_room_fail));
		}else{
			String url = ApiClient.buildChatUrl("/chat.aspx");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("method", "GoOutRoom");
			params.put("roomId", roomId);
			ApiClient.sendRequest(activity, url, params, new GoOutRoomListener(this), new ChatMainErrorListener(this), null, ReturnModel.class, null);
		}
	}

	private void initRoom(String roomId){
		// Runs after each successful lookup and after each room save, so the receiver flag keeps
		// the receiver registered only once, while the offline count is cleared and the room
		// entered on every run.
		ToastUtils.log("MyTest", "initRoom:处理房间信息(监听和数量清零)");
		if(StringUtils.isEmpty(roomId)){
			ToastUtils.showToast(activity, activity.getResources().getString(R.string.get_room_fail));
		}else{
			initMembersButton();
			IntentFilter messagePublishFilter = new IntentFilter();
			messagePublishFilter.addAction("com.dna.dnaapp.HAS_GLOBAL_MSG");
			if(!receiverRegistered){
				// The app's own broadcast only: not exported where the platform asks for the flag.
				if(Build.VERSION.SDK_INT >= 33){
					activity.registerReceiver(messageReceiver, messagePublishFilter, Context.RECEIVER_NOT_EXPORTED);
				}else{
					activity.registerReceiver(messageReceiver, messagePublishFilter);
				}
				receiverRegistered = true;
			}
			clearOfflineCount(room);
			enterRoom(room.Id);
		}
	}

	private void sendMessage(List<ChatMessage> messages){
		// Only the first message of the list is sent, and the whole list goes to
		// SendMessageListener with it.
		ToastUtils.log("MyTest", "发送消息");
		if(messages != null && messages.size()!=0){
			ChatMessage message = messages.get(0);
			if(message != null && !StringUtils.isEmpty(message.RoomId)){
				if(loadingDialog != null){
					loadingDialog.show();
				}
				String url = ApiClient.buildChatUrl("/chat.aspx");
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("method", "SendMessage");
				// An empty text or picture field is left out of the request.
				if(!StringUtils.isEmpty(message.entry.Message)){
					params.put("content", message.entry.Message);
				}

				if(!StringUtils.isEmpty(message.entry.PIC)){
					params.put("pic", message.entry.PIC);
				}

				params.put("roomId", message.RoomId);
				params.put("guid", message.GUID);
				params.put("type", String.valueOf(message.Type));
				params.put("scope", String.valueOf(message.Scope));

				params.put("nickName", message.entry.NickName);
				params.put("headImg", message.entry.HeadImg);

				ApiClient.sendRequest(1, activity, url, params, new SendMessageListener(this, message, messages),  new SendMessageErrorListener(this), ReturnModel.class, loadingDialog);
			}else{
				ToastUtils.showToast(activity, activity.getResources().getString(R.string.get_room_fail));
			}
		}
	}

	private void uploadChatImage(Bitmap bitmap){
		if(loadingDialog != null){
			loadingDialog.show();
		}
		String url = RequestUrls.buildBasicUrl(activity, "/Community/UploadImage.aspx");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("contentType", "image/jpeg");
		// The file name joins the login user id and the current Unix time in seconds; for example,
		// user 42 at 1000 seconds gives 42_chat_img_1000.jpg.
		params.put("fileName", prefs.getInt("login_user_id") + "_chat_img_" + System.currentTimeMillis()/1000 + ".jpg");
		params.put("data", BitmapUtils.compressToBase64(bitmap, 1024*1024f));
		// Blocks the photo button from opening the picker again while this upload's state is
		// pending.
		photoEnabled = false;
		ToastUtils.log(pageName, "开始上传聊天图片");
		// The basic URL from RequestUrls is passed through buildApiUrl before sending.
		ApiClient.sendRequest(1, activity, ApiClient.buildApiUrl(url), params, new UploadImageListener(this),  new UploadImageErrorListener(this), ReturnModel.class, loadingDialog);
	}

	/**
	 * Does nothing without both a user and a room. The message gets a random GUID, Type 1 when an
	 * image URL is given and 0 otherwise, and Scope 0.
	 */
	void composeMessage(String imgUrl, String content){
		if(userInfo!= null && room != null){
			List<ChatMessage> messages = new ArrayList<ChatMessage>();
			ChatMessage message = new ChatMessage();
			message.GUID = UUID.randomUUID().toString();
			if(!StringUtils.isEmpty(imgUrl)){
				message.Type = 1;
			}else{
				message.Type = 0;
			}
			message.Scope = 0;
			message.RoomId = room.Id;

			// The pattern ends in a numeric zone offset such as +0800.
			message.CreateTime = DateUtils.format(new Date(), "yyyy-MM-dd'T'HH:mm:ssZ");
			message.UserId = userInfo.UserId;

			ChatMessageEntry entry = new ChatMessageEntry();
			entry.NickName = userInfo.NickName;
			entry.HeadImg = userInfo.HeadImage;
			entry.Message = content;
			entry.PIC = imgUrl;
			message.entry = entry;

			// The entry is kept both as an object for sendMessage and as JSON in JsonContent.
			message.JsonContent = gson.toJson(entry);

			messages.add(message);
			sendMessage(messages);
		}
	}

	//处理返回结果
	@Override
	public void onResult(ResultObject result) {
		// Every result ends any pull refresh and clears the in-flight flag, whatever action it
		// carries.
		chatList.onRefreshComplete();
		ready = true;
		if(result != null){
			int action = result.getAction();
			switch(action){
			// 读取消息列表
			case 1:
			case 5:
				// The page advances even on an empty result, which also sets noMoreData.
				page ++;
                if(result.getData() == null || result.getData().size() == 0){
                    noMoreData = true;
                }else{
					noMoreData = false;
					synchronized(messageLock){
						messages.addAll(result.getData());
					}
                }
				// With 5 the list always scrolls to the newest row; with 1 it scrolls only when
				// the last row was already visible.
				if(action == 5){
					chatList.getRefreshableView().setTranscriptMode (ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				}else{
					chatList.getRefreshableView().setTranscriptMode (ListView.TRANSCRIPT_MODE_NORMAL);
				}
				adapter.setMessages(messages);
				adapter.setShowNicknames(room.Type);
				adapter.notifyDataSetChanged();
				break;
			// 保存发送的消息
			case 3:
				if(result.getData() != null && result.getData().size() != 0){
					loadedCount += result.getData().size();
				}
				break;
			// 按房间ID读取房间
			case 4:
				// No local room means its members are requested from the server; otherwise the
				// room is initialised and its first page loaded.
				if(result.getData() == null || result.getData().size() == 0){
					fetchRoomMembers(room.Id);
				}else{
                    initRoom(room.Id);
					loadMessages(5);
				}
				break;
            // 按用户读取房间
            case 7:
                if(result.getData() == null || result.getData().size() == 0){
                    fetchRoomByUser(targetUserId);
                }else{
                    // The found room replaces the field, so later steps use its id.
                    room = (ChatRoom) result.getData().get(0);
                    if(room != null){
                        roomEntry = gson.fromJson(room.JsonContent,ChatRoomEntry.class);
                        if(roomEntry != null){
                            titleView.setText(roomEntry.RoomName);
                        }
                    }
                    
                    // A room without stored members gets them from the server before it is
                    // initialised.
                    if(room == null || room.Members == null || room.Members.size() <= 0){
                        fetchRoomMembers(room.Id);
                    }else{
                        initRoom(room.Id);
                        loadMessages(5);
                    }
                }
            break;
			// Both room saves end by initialising the room, which registers the receiver at most
			// once.
			case 8:
                initRoom(room.Id);
				break;
			case 9:
                initRoom(room.Id);
				break;
			case 17:
				if(result.getData() != null && result.getData().size() > 0){
					synchronized(messageLock){
						// These messages go in front of the list; for example, 3 items added to 20
						// existing ones leave 23, with the new ones at positions 0 to 2.
						messages.addAll(0, result.getData());
					}
				}
				chatList.getRefreshableView().setTranscriptMode (ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				adapter.setMessages(messages);
				adapter.setShowNicknames(room.Type);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

}
