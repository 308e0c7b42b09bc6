/*
 * Holds one room membership in two forms: a row of tb_sns_chatroommember through the ORM
 * annotations, and a serializable, cloneable value. ChatRoom keeps a list of these in its Members
 * field. Flags such as IsTop, IsAllowChat and IsDelete are stored as ints, and nothing here checks
 * their values. The display data in entry is marked @Ignore and is not stored.
 */
package com.quararex.dungeonstriker.chat.model;

import dblib.sqlite.orm.mapping.annotation.Column;
import dblib.sqlite.orm.mapping.annotation.Ignore;
import dblib.sqlite.orm.mapping.annotation.Table;

import java.io.Serializable;

/**
 * Representing room members' model
 */
@Table(name = "tb_sns_chatroommember")
public class ChatRoomMember implements Serializable, Cloneable {

	@Ignore
	private static final long serialVersionUID = 7136037748291158704L;

	/**
	 * Local row key in column _id, separate from the membership Id and from UserId.
	 */
	@Column(name = "_id")
	public long uid;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public int Id; // Id

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String RoomId; // 房间ID

	public String getRoomId() {
		return RoomId;
	}

	public void setRoomId(String roomId) {
		RoomId = roomId;
	}

	public int UserId; // 用户ID

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String JoinTime; // 添加时间

	public String getJoinTime() {
		return JoinTime;
	}

	public void setJoinTime(String joinTime) {
		JoinTime = joinTime;
	}

	public long LastMessageId; // 最后消息ID

	public long getLastMessageId() {
		return LastMessageId;
	}

	public void setLastMessageId(long lastMessageId) {
		LastMessageId = lastMessageId;
	}

	public int IsTop; // 是否置顶

	public int getIsTop() {
		return IsTop;
	}

	public void setIsTop(int isTop) {
		IsTop = isTop;
	}

	public int NoticeType; // 消息提醒类型

	public int getNoticeType() {
		return NoticeType;
	}

	public void setNoticeType(int noticeType) {
		NoticeType = noticeType;
	}

	public int IsAllowChat; // 是否允许聊天

	public int getIsAllowChat() {
		return IsAllowChat;
	}

	public void setIsAllowChat(int isAllowChat) {
		IsAllowChat = isAllowChat;
	}

	public int IsDelete; // 是否删除

	public int getIsDelete() {
		return IsDelete;
	}

	public void setIsDelete(int isDelete) {
		IsDelete = isDelete;
	}

	public String CreateTime; // 创建时间

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public int Job; // 职位ID

	public int getJob() {
		return Job;
	}

	public void setJob(int job) {
		Job = job;
	}

	public int Role; // 角色

	public int getRole() {
		return Role;
	}

	public void setRole(int role) {
		Role = role;
	}

	public String JsonContent; // JsonContent

	public String getJsonContent() {
		return JsonContent;
	}

	public void setJsonContent(String jsonContent) {
		JsonContent = jsonContent;
	}

	/**
	 * Display data for the member. It lives only in memory and in serialized copies, since the ORM
	 * skips it.
	 */
	@Ignore
	public ChatRoomMemberEntry entry;

	public ChatRoomMemberEntry getEntry() {
		return entry;
	}

	public void setEntry(ChatRoomMemberEntry entry) {
		this.entry = entry;
	}

	/**
	 * Makes a shallow copy that shares entry. ChatRoom.clone copies its member list but reuses
	 * these member objects without calling this method.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
