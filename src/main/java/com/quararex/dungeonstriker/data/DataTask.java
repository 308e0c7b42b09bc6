package com.quararex.dungeonstriker.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.quararex.dungeonstriker.chat.model.ChatMessage;
import com.quararex.dungeonstriker.chat.model.ChatRoom;
import com.quararex.dungeonstriker.chat.model.ChatRoomMember;
import com.quararex.dungeonstriker.chat.model.ResultObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads and writes one user's chat database off the main thread. The action number picks the job
 * and the execute() arguments it takes; the ResultCallback (may be null) receives the action and
 * its rows on the main thread.
 * <ul>
 * <li>1, 5 (roomId, page, loadedCount): one page of a room's messages, newest first. Page 1 is the
 * newest PAGE_SIZE messages; loadedCount messages saved since the list was opened are skipped as
 * well, since the screen already shows them.</li>
 * <li>2 (): all rooms, latest LastChatTime first.</li>
 * <li>3 (ChatRoom, List&lt;ChatMessage&gt;): saves the room (not its members, which the caller's
 * copy may hold from before a change) and the messages; yields the messages that were new (one
 * already stored under its GUID is updated, not counted).</li>
 * <li>4 (roomId): the room's members.</li>
 * <li>7 (userId, targetUserId): the private rooms (Type 0) both users are members of, with
 * Members filled.</li>
 * <li>8 (List&lt;ChatRoom&gt;): saves rooms as the server sent them: with the full member list
 * of each room that carries one; yields the rooms.</li>
 * <li>9 (List&lt;ChatRoomMember&gt;): the lists are each room's full member list: members not in
 * it are removed, the others saved; yields the members.</li>
 * <li>10 (ChatRoom): rewrites a stored room; yields it, or nothing when it is not stored.</li>
 * <li>11 (roomId): deletes the room with its members and messages; yields the id when it was
 * stored.</li>
 * <li>12 (roomId, List&lt;Integer&gt; userIds): adds those users to the room's members; yields
 * the members added.</li>
 * <li>14 (Map&lt;String,Integer&gt; moduleId to number, ModuleCountOp): ADD adds the number to
 * the module's message count, SUB takes it off (not below 0), CLEAR sets 0; yields one map of
 * moduleId to the new count.</li>
 * <li>17 (roomId, count): the room's newest count messages, newest first.</li>
 * <li>18 (List&lt;String&gt; moduleIds): one map of moduleId to its count (0 when unknown).</li>
 * <li>19 (moduleId): the top module the module belongs to, following ParentModuleId (the module
 * itself when it has no parent or is unknown).</li>
 * </ul>
 * A database error gives null data.
 */
public class DataTask extends AsyncTask<Object, Void, ResultObject> {

	private static final String TAG = "DataTask";

	/**
	 * Messages per page for actions 1 and 5.
	 */
	public static final int PAGE_SIZE = 20;

	public interface ResultCallback {
		void onResult(ResultObject result);
	}

	public enum ModuleCountOp {
		ADD, SUB, CLEAR
	}

	private final int action;
	private final ChatDatabase database;
	private final ResultCallback callback;

	public DataTask(int action, ChatDatabase database, ResultCallback callback) {
		this.action = action;
		this.database = database;
		this.callback = callback;
	}

	/**
	 * For the synchronous queries only.
	 */
	public DataTask(ChatDatabase database) {
		this(0, database, null);
	}

	@Override
	protected ResultObject doInBackground(Object... params) {
		List data = null;
		if (database != null) {
			try {
				data = run(params);
			} catch (SQLException e) {
				Log.e(TAG, "action " + action + " failed", e);
			}
		}
		return new ResultObject(action, data);
	}

	@Override
	protected void onPostExecute(ResultObject result) {
		if (callback != null) {
			callback.onResult(result);
		}
	}

	@SuppressWarnings("unchecked")
	private List run(Object[] p) {
		switch (action) {
		case 1:
		case 5:
			return queryMessages((String) p[0], toInt(p[1]), toInt(p[2]));
		case 2:
			return queryRoomList();
		case 3:
			return saveRoomMessages((ChatRoom) p[0], (List<ChatMessage>) p[1]);
		case 4:
			return queryRoomMembers(database.getReadableDatabase(), (String) p[0]);
		case 7:
			return queryPrivateRooms(toInt(p[0]), toInt(p[1]));
		case 8:
			return saveRooms((List<ChatRoom>) p[0]);
		case 9:
			return saveMembers((List<ChatRoomMember>) p[0]);
		case 10:
			return updateRoom((ChatRoom) p[0]);
		case 11:
			return deleteRoom((String) p[0]);
		case 12:
			return addMembers((String) p[0], (List<Integer>) p[1]);
		case 14:
			return changeModuleCounts((Map<String, Integer>) p[0], (ModuleCountOp) p[1]);
		case 17:
			return queryLatestMessages((String) p[0], toInt(p[1]));
		case 18:
			return queryModuleCounts((List<String>) p[0]);
		case 19:
			return queryTopModule(String.valueOf(p[0]));
		default:
			Log.w(TAG, "unknown action " + action);
			return null;
		}
	}

	private static int toInt(Object value) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		return Integer.parseInt(String.valueOf(value).trim());
	}

	// ---- rooms ----

	public List<ChatRoom> queryRoomById(String roomId) {
		if (database == null || roomId == null) {
			return new ArrayList<ChatRoom>();
		}
		return readRooms(database.getReadableDatabase().query(ChatDatabase.TABLE_ROOM, null,
				"Id = ? AND IsDelete = 0", new String[] { roomId }, null, null, null));
	}

	public List<ChatRoom> queryRoomList() {
		if (database == null) {
			return new ArrayList<ChatRoom>();
		}
		return readRooms(database.getReadableDatabase().query(ChatDatabase.TABLE_ROOM, null,
				"IsDelete = 0", null, null, null, "LastChatTime DESC, _id DESC"));
	}

	private List<ChatRoom> queryPrivateRooms(int userId, int targetUserId) {
		SQLiteDatabase db = database.getReadableDatabase();
		List<ChatRoom> rooms = readRooms(db.rawQuery("SELECT * FROM " + ChatDatabase.TABLE_ROOM
				+ " WHERE Type = 0 AND IsDelete = 0"
				+ " AND Id IN (SELECT RoomId FROM " + ChatDatabase.TABLE_MEMBER + " WHERE UserId = ? AND IsDelete = 0)"
				+ " AND Id IN (SELECT RoomId FROM " + ChatDatabase.TABLE_MEMBER + " WHERE UserId = ? AND IsDelete = 0)"
				+ " ORDER BY LastChatTime DESC, _id DESC",
				new String[] { String.valueOf(userId), String.valueOf(targetUserId) }));
		for (ChatRoom room : rooms) {
			room.Members = queryRoomMembers(db, room.Id);
		}
		return rooms;
	}

	private List<ChatRoom> saveRooms(List<ChatRoom> rooms) {
		List<ChatRoom> saved = new ArrayList<ChatRoom>();
		if (rooms == null) {
			return saved;
		}
		SQLiteDatabase db = database.getWritableDatabase();
		db.beginTransaction();
		try {
			for (ChatRoom room : rooms) {
				if (room != null && room.Id != null) {
					saveRoom(db, room);
					if (room.Members != null && room.Members.size() > 0) {
						replaceMembers(db, room.Id, room.Members);
					}
					saved.add(room);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return saved;
	}

	private static void saveRoom(SQLiteDatabase db, ChatRoom room) {
		ContentValues values = roomValues(room);
		if (db.update(ChatDatabase.TABLE_ROOM, values, "Id = ?", new String[] { room.Id }) == 0) {
			room.uid = db.insertOrThrow(ChatDatabase.TABLE_ROOM, null, values);
		}
	}

	private List<ChatRoom> updateRoom(ChatRoom room) {
		List<ChatRoom> updated = new ArrayList<ChatRoom>();
		if (room != null && room.Id != null
				&& database.getWritableDatabase().update(ChatDatabase.TABLE_ROOM, roomValues(room),
						"Id = ?", new String[] { room.Id }) > 0) {
			updated.add(room);
		}
		return updated;
	}

	private List<String> deleteRoom(String roomId) {
		List<String> deleted = new ArrayList<String>();
		if (roomId == null) {
			return deleted;
		}
		SQLiteDatabase db = database.getWritableDatabase();
		String[] args = new String[] { roomId };
		db.beginTransaction();
		try {
			db.delete(ChatDatabase.TABLE_MESSAGE, "RoomId = ?", args);
			db.delete(ChatDatabase.TABLE_MEMBER, "RoomId = ?", args);
			if (db.delete(ChatDatabase.TABLE_ROOM, "Id = ?", args) > 0) {
				deleted.add(roomId);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return deleted;
	}

	private static ContentValues roomValues(ChatRoom room) {
		ContentValues v = new ContentValues();
		v.put("Id", room.Id);
		v.put("Type", room.Type);
		v.put("LastChatTime", room.LastChatTime);
		v.put("CreateTime", room.CreateTime);
		v.put("IsDelete", room.IsDelete);
		v.put("CreaterId", room.CreaterId);
		v.put("LastChatUserId", room.LastChatUserId);
		v.put("JsonContent", room.JsonContent);
		return v;
	}

	private static List<ChatRoom> readRooms(Cursor c) {
		List<ChatRoom> rooms = new ArrayList<ChatRoom>();
		try {
			while (c.moveToNext()) {
				ChatRoom room = new ChatRoom();
				room.uid = c.getLong(c.getColumnIndexOrThrow("_id"));
				room.Id = c.getString(c.getColumnIndexOrThrow("Id"));
				room.Type = c.getInt(c.getColumnIndexOrThrow("Type"));
				room.LastChatTime = c.getString(c.getColumnIndexOrThrow("LastChatTime"));
				room.CreateTime = c.getString(c.getColumnIndexOrThrow("CreateTime"));
				room.IsDelete = c.getInt(c.getColumnIndexOrThrow("IsDelete"));
				room.CreaterId = c.getInt(c.getColumnIndexOrThrow("CreaterId"));
				room.LastChatUserId = c.getInt(c.getColumnIndexOrThrow("LastChatUserId"));
				room.JsonContent = c.getString(c.getColumnIndexOrThrow("JsonContent"));
				rooms.add(room);
			}
		} finally {
			c.close();
		}
		return rooms;
	}

	// ---- members ----

	private static List<ChatRoomMember> queryRoomMembers(SQLiteDatabase db, String roomId) {
		if (roomId == null) {
			return new ArrayList<ChatRoomMember>();
		}
		return readMembers(db.query(ChatDatabase.TABLE_MEMBER, null, "RoomId = ? AND IsDelete = 0",
				new String[] { roomId }, null, null, "_id"));
	}

	private List<ChatRoomMember> saveMembers(List<ChatRoomMember> members) {
		List<ChatRoomMember> saved = new ArrayList<ChatRoomMember>();
		if (members == null) {
			return saved;
		}
		Map<String, List<ChatRoomMember>> byRoom = new LinkedHashMap<String, List<ChatRoomMember>>();
		for (ChatRoomMember member : members) {
			if (member != null && member.RoomId != null) {
				List<ChatRoomMember> list = byRoom.get(member.RoomId);
				if (list == null) {
					list = new ArrayList<ChatRoomMember>();
					byRoom.put(member.RoomId, list);
				}
				list.add(member);
				saved.add(member);
			}
		}
		SQLiteDatabase db = database.getWritableDatabase();
		db.beginTransaction();
		try {
			for (Map.Entry<String, List<ChatRoomMember>> entry : byRoom.entrySet()) {
				replaceMembers(db, entry.getKey(), entry.getValue());
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return saved;
	}

	/**
	 * members is the room's whole member list: stored members missing from it have left.
	 */
	private static void replaceMembers(SQLiteDatabase db, String roomId, List<ChatRoomMember> members) {
		List<String> args = new ArrayList<String>();
		args.add(roomId);
		StringBuilder placeholders = new StringBuilder();
		for (ChatRoomMember member : members) {
			if (member == null) {
				continue;
			}
			placeholders.append(placeholders.length() == 0 ? "?" : ",?");
			args.add(String.valueOf(member.UserId));
		}
		String where = "RoomId = ?";
		if (placeholders.length() > 0) {
			where += " AND UserId NOT IN (" + placeholders + ")";
		}
		db.delete(ChatDatabase.TABLE_MEMBER, where, args.toArray(new String[args.size()]));
		for (ChatRoomMember member : members) {
			if (member == null) {
				continue;
			}
			member.RoomId = roomId;
			saveMember(db, member);
		}
	}

	private static void saveMember(SQLiteDatabase db, ChatRoomMember member) {
		ContentValues values = memberValues(member);
		if (db.update(ChatDatabase.TABLE_MEMBER, values, "RoomId = ? AND UserId = ?",
				new String[] { member.RoomId, String.valueOf(member.UserId) }) == 0) {
			member.uid = db.insertOrThrow(ChatDatabase.TABLE_MEMBER, null, values);
		}
	}

	private List<ChatRoomMember> addMembers(String roomId, List<Integer> userIds) {
		List<ChatRoomMember> added = new ArrayList<ChatRoomMember>();
		if (roomId == null || roomId.length() == 0 || userIds == null) {
			return added;
		}
		SQLiteDatabase db = database.getWritableDatabase();
		Set<Integer> present = new HashSet<Integer>();
		for (ChatRoomMember member : queryRoomMembers(db, roomId)) {
			present.add(member.UserId);
		}
		db.beginTransaction();
		try {
			for (Integer userId : userIds) {
				if (userId == null || !present.add(userId)) {
					continue;
				}
				ChatRoomMember member = new ChatRoomMember();
				member.RoomId = roomId;
				member.UserId = userId;
				// A member marked deleted comes back.
				saveMember(db, member);
				added.add(member);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return added;
	}

	private static ContentValues memberValues(ChatRoomMember m) {
		ContentValues v = new ContentValues();
		v.put("Id", m.Id);
		v.put("RoomId", m.RoomId);
		v.put("UserId", m.UserId);
		v.put("JoinTime", m.JoinTime);
		v.put("LastMessageId", m.LastMessageId);
		v.put("IsTop", m.IsTop);
		v.put("NoticeType", m.NoticeType);
		v.put("IsAllowChat", m.IsAllowChat);
		v.put("IsDelete", m.IsDelete);
		v.put("CreateTime", m.CreateTime);
		v.put("Job", m.Job);
		v.put("Role", m.Role);
		v.put("JsonContent", m.JsonContent);
		return v;
	}

	private static List<ChatRoomMember> readMembers(Cursor c) {
		List<ChatRoomMember> members = new ArrayList<ChatRoomMember>();
		try {
			while (c.moveToNext()) {
				ChatRoomMember m = new ChatRoomMember();
				m.uid = c.getLong(c.getColumnIndexOrThrow("_id"));
				m.Id = c.getInt(c.getColumnIndexOrThrow("Id"));
				m.RoomId = c.getString(c.getColumnIndexOrThrow("RoomId"));
				m.UserId = c.getInt(c.getColumnIndexOrThrow("UserId"));
				m.JoinTime = c.getString(c.getColumnIndexOrThrow("JoinTime"));
				m.LastMessageId = c.getLong(c.getColumnIndexOrThrow("LastMessageId"));
				m.IsTop = c.getInt(c.getColumnIndexOrThrow("IsTop"));
				m.NoticeType = c.getInt(c.getColumnIndexOrThrow("NoticeType"));
				m.IsAllowChat = c.getInt(c.getColumnIndexOrThrow("IsAllowChat"));
				m.IsDelete = c.getInt(c.getColumnIndexOrThrow("IsDelete"));
				m.CreateTime = c.getString(c.getColumnIndexOrThrow("CreateTime"));
				m.Job = c.getInt(c.getColumnIndexOrThrow("Job"));
				m.Role = c.getInt(c.getColumnIndexOrThrow("Role"));
				m.JsonContent = c.getString(c.getColumnIndexOrThrow("JsonContent"));
				members.add(m);
			}
		} finally {
			c.close();
		}
		return members;
	}

	// ---- messages ----

	private List<ChatMessage> queryMessages(String roomId, int page, int loadedCount) {
		int offset = (Math.max(page, 1) - 1) * PAGE_SIZE + Math.max(loadedCount, 0);
		return queryMessageRange(roomId, PAGE_SIZE, offset);
	}

	private List<ChatMessage> queryLatestMessages(String roomId, int count) {
		if (count <= 0) {
			return new ArrayList<ChatMessage>();
		}
		return queryMessageRange(roomId, count, 0);
	}

	private List<ChatMessage> queryMessageRange(String roomId, int limit, int offset) {
		if (roomId == null) {
			return new ArrayList<ChatMessage>();
		}
		return readMessages(database.getReadableDatabase().rawQuery("SELECT * FROM "
				+ ChatDatabase.TABLE_MESSAGE + " WHERE RoomId = ?"
				+ " ORDER BY CreateTime DESC, _id DESC LIMIT ? OFFSET ?",
				new String[] { roomId, String.valueOf(limit), String.valueOf(offset) }));
	}

	private List<ChatMessage> saveRoomMessages(ChatRoom room, List<ChatMessage> messages) {
		List<ChatMessage> inserted = new ArrayList<ChatMessage>();
		SQLiteDatabase db = database.getWritableDatabase();
		db.beginTransaction();
		try {
			if (room != null && room.Id != null) {
				saveRoom(db, room);
			}
			if (messages != null) {
				for (ChatMessage message : messages) {
					if (message == null) {
						continue;
					}
					if (message.RoomId == null && room != null) {
						message.RoomId = room.Id;
					}
					if (message.RoomId == null) {
						continue;
					}
					ContentValues values = messageValues(message);
					boolean known = message.GUID != null && message.GUID.length() > 0
							&& db.update(ChatDatabase.TABLE_MESSAGE, values, "RoomId = ? AND GUID = ?",
									new String[] { message.RoomId, message.GUID }) > 0;
					if (!known) {
						message.uid = db.insertOrThrow(ChatDatabase.TABLE_MESSAGE, null, values);
						inserted.add(message);
					}
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return inserted;
	}

	private static ContentValues messageValues(ChatMessage m) {
		ContentValues v = new ContentValues();
		v.put("Id", m.Id);
		v.put("GUID", m.GUID);
		v.put("RoomId", m.RoomId);
		v.put("UserId", m.UserId);
		v.put("Type", m.Type);
		v.put("Scope", m.Scope);
		v.put("CreateTime", m.CreateTime);
		v.put("IsDelete", m.IsDelete);
		v.put("JsonContent", m.JsonContent);
		return v;
	}

	private static List<ChatMessage> readMessages(Cursor c) {
		List<ChatMessage> messages = new ArrayList<ChatMessage>();
		try {
			while (c.moveToNext()) {
				ChatMessage m = new ChatMessage();
				m.uid = c.getLong(c.getColumnIndexOrThrow("_id"));
				m.Id = c.getLong(c.getColumnIndexOrThrow("Id"));
				m.GUID = c.getString(c.getColumnIndexOrThrow("GUID"));
				m.RoomId = c.getString(c.getColumnIndexOrThrow("RoomId"));
				m.UserId = c.getInt(c.getColumnIndexOrThrow("UserId"));
				m.Type = c.getInt(c.getColumnIndexOrThrow("Type"));
				m.Scope = c.getInt(c.getColumnIndexOrThrow("Scope"));
				m.CreateTime = c.getString(c.getColumnIndexOrThrow("CreateTime"));
				m.IsDelete = c.getInt(c.getColumnIndexOrThrow("IsDelete"));
				m.JsonContent = c.getString(c.getColumnIndexOrThrow("JsonContent"));
				messages.add(m);
			}
		} finally {
			c.close();
		}
		return messages;
	}

	// ---- module message counts (app_module) ----

	private List<Map<String, Integer>> changeModuleCounts(Map<String, Integer> numbers, ModuleCountOp op) {
		List<Map<String, Integer>> result = new ArrayList<Map<String, Integer>>();
		if (numbers == null || op == null) {
			return result;
		}
		Map<String, Integer> counts = new HashMap<String, Integer>();
		SQLiteDatabase db = database.getWritableDatabase();
		db.beginTransaction();
		try {
			for (Map.Entry<String, Integer> entry : numbers.entrySet()) {
				int id;
				try {
					id = Integer.parseInt(String.valueOf(entry.getKey()).trim());
				} catch (NumberFormatException e) {
					continue;
				}
				String moduleId = String.valueOf(id);
				int number = entry.getValue() == null ? 0 : entry.getValue();
				Integer current = readModuleCount(db, moduleId);
				int count;
				switch (op) {
				case ADD:
					count = (current == null ? 0 : current) + number;
					break;
				case SUB:
					count = Math.max(0, (current == null ? 0 : current) - number);
					break;
				default:
					count = 0;
					break;
				}
				ContentValues values = new ContentValues();
				values.put("MsgNum", count);
				if (current == null) {
					values.put("ModuleId", id);
					db.insertOrThrow(ChatDatabase.TABLE_MODULE, null, values);
				} else {
					db.update(ChatDatabase.TABLE_MODULE, values, "ModuleId = ?", new String[] { moduleId });
				}
				counts.put(moduleId, count);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		if (!counts.isEmpty()) {
			result.add(counts);
		}
		return result;
	}

	private List<Map<String, Object>> queryModuleCounts(List<String> moduleIds) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		Map<String, Object> counts = new HashMap<String, Object>();
		if (moduleIds != null) {
			SQLiteDatabase db = database.getReadableDatabase();
			for (String moduleId : moduleIds) {
				if (moduleId != null) {
					Integer count = readModuleCount(db, moduleId.trim());
					counts.put(moduleId, count == null ? 0 : count);
				}
			}
		}
		result.add(counts);
		return result;
	}

	private static Integer readModuleCount(SQLiteDatabase db, String moduleId) {
		Cursor c = db.query(ChatDatabase.TABLE_MODULE, new String[] { "MsgNum" }, "ModuleId = ?",
				new String[] { moduleId }, null, null, null);
		try {
			return c.moveToFirst() ? c.getInt(0) : null;
		} finally {
			c.close();
		}
	}

	private List<String> queryTopModule(String moduleId) {
		SQLiteDatabase db = database.getReadableDatabase();
		String top = moduleId.trim();
		Set<String> seen = new HashSet<String>();
		while (seen.add(top)) {
			Cursor c = db.query(ChatDatabase.TABLE_MODULE, new String[] { "ParentModuleId" }, "ModuleId = ?",
					new String[] { top }, null, null, null);
			String parent;
			try {
				parent = c.moveToFirst() ? c.getString(0) : null;
			} finally {
				c.close();
			}
			if (parent == null || parent.trim().length() == 0 || "0".equals(parent.trim())) {
				break;
			}
			top = parent.trim();
		}
		List<String> result = new ArrayList<String>();
		result.add(top);
		return result;
	}
}
