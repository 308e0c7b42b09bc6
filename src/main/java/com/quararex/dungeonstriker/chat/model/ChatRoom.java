/*
 * Holds one chat room in two forms: a row of tb_sns_chatroom through the ORM annotations, and a
 * serializable, cloneable value. The local uid maps to column _id, while identity comes from the
 * String Id: equals and hashCode use only Id. compareTo puts the most recent LastChatTime first
 * and breaks ties by Id. entry and Members stay out of the table, and getChatRoomFromDbModel fills
 * the stored columns from a raw DbRow.
 */
package com.quararex.dungeonstriker.chat.model;

import dblib.sqlite.orm.db.model.DbRow;
import dblib.sqlite.orm.mapping.annotation.Column;
import dblib.sqlite.orm.mapping.annotation.Ignore;
import dblib.sqlite.orm.mapping.annotation.Table;

import com.quararex.dungeonstriker.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天房间Model
 */
@Table(name = "tb_sns_chatroom")
public class ChatRoom implements Serializable, Cloneable, Comparable<ChatRoom> {

	@Ignore
	private static final long serialVersionUID = -4552125798309643408L;

	@Column(name = "_id")
	public long uid;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String Id; // Id

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public int Type; // 房间类型

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String LastChatTime; // 最后说话时间

	public String getLastChatTime() {
		return LastChatTime;
	}

	public void setLastChatTime(String lastChatTime) {
		LastChatTime = lastChatTime;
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

	public int CreaterId; // 创建者ID

	public int getCreaterId() {
		return CreaterId;
	}

	public void setCreaterId(int createrId) {
		CreaterId = createrId;
	}

	public int LastChatUserId; // 最后说话人

	public int getLastChatUserId() {
		return LastChatUserId;
	}

	public void setLastChatUserId(int lastChatUserId) {
		LastChatUserId = lastChatUserId;
	}

	public String JsonContent; // JsonContent

	public String getJsonContent() {
		return JsonContent;
	}

	public void setJsonContent(String jsonContent) {
		JsonContent = jsonContent;
	}

	@Ignore
	public ChatRoomEntry entry;

	public ChatRoomEntry getEntry() {
		return entry;
	}

	public void setEntry(ChatRoomEntry entry) {
		this.entry = entry;
	}

	@Ignore
	public List<ChatRoomMember> Members;

	public List<ChatRoomMember> getMembers() {
		return Members;
	}

	public void setMembers(List<ChatRoomMember> members) {
		Members = members;
	}

	/**
	 * 从DB中的MODEL解析
	 * 
	 * @param dbItem 数据库行记录
	 * @return 聊天房间
	 */
	public static ChatRoom getChatRoomFromDbModel(DbRow dbItem) {
		// Reads eight columns by name. uid, entry and Members keep their defaults, so a room built
		// here has no member list until one is set.
		ChatRoom item = new ChatRoom();
		item.Id = dbItem.getString("Id");
		item.Type = dbItem.getInt("Type");
		item.LastChatTime = dbItem.getString("LastChatTime");
		item.CreateTime = dbItem.getString("CreateTime");
		item.IsDelete = dbItem.getInt("IsDelete");
		item.CreaterId = dbItem.getInt("CreaterId");
		item.LastChatUserId = dbItem.getInt("LastChatUserId");
		item.JsonContent = dbItem.getString("JsonContent");
		return item;
	}

	/**
	 * Two rooms are equal when their Ids are equal, whatever their other fields hold. A null
	 * argument falls through to Object.equals, which returns false.
	 */
	@Override
	public boolean equals(Object o) {
		final ChatRoom item = (ChatRoom) o;
		if (item != null) {
			return item.Id.equals(this.Id);
		} else {
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		// Hashes only Id, matching equals, so a hash set keeps one room per Id.
		return this.Id.hashCode();
	}

	/**
	 * Most recent LastChatTime sorts first; rooms with the same time (or none yet) follow their
	 * Id, so a sorted set keeps them apart. A null argument returns -1, so this room sorts ahead
	 * of it.
	 */
	@Override
	public int compareTo(ChatRoom another) {
		if (another != null) {
			// 按最后说话时间降序；按符号比较，避免相差较大的时间差截断为int时溢出
			long diff = chatTime(another) - chatTime(this);
			if (diff != 0) {
				return diff > 0 ? 1 : -1;
			}
			// String.valueOf turns a null Id into the text "null", so ties still compare without a
			// null check.
			return String.valueOf(this.Id).compareTo(String.valueOf(another.Id));
		} else {
			return -1;
		}
	}

	/**
	 * LastChatTime in milliseconds; 0 while the room has no readable time.
	 */
	private static long chatTime(ChatRoom room) {
		Date date = DateUtils.parseDate(room.LastChatTime, "yyyy-MM-dd'T'HH:mm:ssZ");
		// An unreadable time becomes 0. That sorts after any positive millisecond time, so rooms
		// with no time go to the end of a sorted list.
		return date == null ? 0 : date.getTime();
	}

	/**
	 * Copies the Members list itself, so adding or removing members on the copy leaves the
	 * original list alone. The ChatRoomMember objects and entry are still shared. Members must be
	 * an ArrayList, or the cast throws.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object clone() throws CloneNotSupportedException {
		ChatRoom chatRoom = null;
		chatRoom = (ChatRoom) super.clone();
		if (this.Members != null) {
			chatRoom.Members = (List<ChatRoomMember>) ((ArrayList<ChatRoomMember>) this.Members)
					.clone();
		}
		return chatRoom;
	}
}
