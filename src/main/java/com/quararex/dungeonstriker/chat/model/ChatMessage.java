/*
 * Holds one chat message in two forms: a row of tb_sns_chatmessage through the ORM annotations,
 * and a serializable, cloneable value ordered by creation time. The message body arrives as
 * JsonContent text. The parsed entry beside it is marked @Ignore and is not stored with the row.
 */
package com.quararex.dungeonstriker.chat.model;

import dblib.sqlite.orm.mapping.annotation.Column;
import dblib.sqlite.orm.mapping.annotation.Ignore;
import dblib.sqlite.orm.mapping.annotation.Table;

import java.io.Serializable;

/**
 * 聊天消息Model
 */
@Table(name = "tb_sns_chatmessage")
public class ChatMessage implements Serializable, Cloneable, Comparable<ChatMessage> {

	@Ignore
	private static final long serialVersionUID = -3413555826782022517L;

	/**
	 * Local row key in column _id, separate from the message's own Id.
	 */
	@Column(name = "_id")
	public long uid;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long Id;// ID

	public long getId() {
		return Id;
	}

	public void setId(long id) {
		Id = id;
	}

	public String GUID; // GUID

	public String getGUID() {
		return GUID;
	}

	public void setGUID(String gUID) {
		GUID = gUID;
	}

	public String RoomId; // 房间ID

	public String getRoomId() {
		return RoomId;
	}

	public void setRoomId(String roomId) {
		RoomId = roomId;
	}

	public int UserId; // 发送者ID

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public int Type;// 消息类型

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int Scope;// 消息范围

	public int getScope() {
		return Scope;
	}

	public void setScope(int scope) {
		Scope = scope;
	}

	public String CreateTime; // 创建时间

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public int IsDelete; // 是否删除

	public int getIsDelete() {
		return IsDelete;
	}

	public void setIsDelete(int isDelete) {
		IsDelete = isDelete;
	}

	public String JsonContent; // 消息正文

	public String getJsonContent() {
		return JsonContent;
	}

	public void setJsonContent(String jsonContent) {
		JsonContent = jsonContent;
	}

	@Ignore
	public ChatMessageEntry entry;

	public ChatMessageEntry getEntry() {
		return entry;
	}

	public void setEntry(ChatMessageEntry entry) {
		this.entry = entry;
	}

	/**
	 * Makes a shallow copy, so the copy and the original share the same entry object.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {

		return super.clone();
	}

	@Override
	public int compareTo(ChatMessage another) {
		// Sorts newest first by comparing the other message's CreateTime with this one's as plain
		// strings. This follows time order only while every CreateTime uses the same fixed-width
		// format. A null argument counts as equal.
		if (another != null) {// 降序
			return another.CreateTime.compareTo(this.CreateTime);
		} else {
			return 0;
		}
	}
}
