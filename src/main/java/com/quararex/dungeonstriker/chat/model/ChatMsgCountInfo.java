/*
 * Wraps a response, built on BaseModel, whose ReturnObject holds two lists: OldRoom summaries,
 * each with a Count and its last speaker and message, and full ChatRoom records listed as
 * NewRooms.
 */
package com.quararex.dungeonstriker.chat.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

public class ChatMsgCountInfo extends BaseModel {
	public ChatMsgCountEntry ReturnObject;

	public static class ChatMsgCountEntry {
		public ArrayList<OldRoom> ChatMessageCounts;
		public ArrayList<ChatRoom> NewRooms;
	}

	static public class OldRoom {
		public String RoomId; // Id
		public String RoomName; // 房间名
		public String RoomLogo; // 房间头像
		public int Type; // 房间类型
		public int Count;
		public String LastChatUserHeadImg; // 最后说话人头像
		public String LastChatUserName;
		public int LastChatUserId;
		public String LastChatMessage;
		public String LastChatTime; // 最后说话时间

	}
}
