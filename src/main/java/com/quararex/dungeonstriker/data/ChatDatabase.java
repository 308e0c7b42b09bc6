package com.quararex.dungeonstriker.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One user's local chat database ("chat_&lt;userId&gt;.db"), handed out by
 * MyApplication.getChatDatabase and read and written only through DataTask.
 * <p>
 * The schema follows the dblib mapping of the models: the table is the class's @Table name, a
 * column is the field's name (or its @Column name, "_id" for uid), and @Ignore fields
 * (entry, Members, serialVersionUID) have no column. Tables: ChatRoom = tb_sns_chatroom,
 * ChatMessage = tb_sns_chatmessage, ChatRoomMember = tb_sns_chatroommember,
 * model.ModuleMessage = app_module.
 */
public class ChatDatabase extends SQLiteOpenHelper {

	public static final String TABLE_ROOM = "tb_sns_chatroom";
	public static final String TABLE_MESSAGE = "tb_sns_chatmessage";
	public static final String TABLE_MEMBER = "tb_sns_chatroommember";
	public static final String TABLE_MODULE = "app_module";

	private static final int VERSION = 1;

	private static final String[] SCHEMA = {
			"CREATE TABLE " + TABLE_ROOM + " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "Id TEXT NOT NULL UNIQUE, "
					+ "Type INTEGER NOT NULL DEFAULT 0, "
					+ "LastChatTime TEXT, "
					+ "CreateTime TEXT, "
					+ "IsDelete INTEGER NOT NULL DEFAULT 0, "
					+ "CreaterId INTEGER NOT NULL DEFAULT 0, "
					+ "LastChatUserId INTEGER NOT NULL DEFAULT 0, "
					+ "JsonContent TEXT)",
			"CREATE TABLE " + TABLE_MESSAGE + " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "Id INTEGER NOT NULL DEFAULT 0, "
					+ "GUID TEXT, "
					+ "RoomId TEXT NOT NULL, "
					+ "UserId INTEGER NOT NULL DEFAULT 0, "
					+ "Type INTEGER NOT NULL DEFAULT 0, "
					+ "Scope INTEGER NOT NULL DEFAULT 0, "
					+ "CreateTime TEXT, "
					+ "IsDelete INTEGER NOT NULL DEFAULT 0, "
					+ "JsonContent TEXT)",
			"CREATE INDEX idx_chatmessage_room ON " + TABLE_MESSAGE + " (RoomId, CreateTime)",
			"CREATE TABLE " + TABLE_MEMBER + " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "Id INTEGER NOT NULL DEFAULT 0, "
					+ "RoomId TEXT NOT NULL, "
					+ "UserId INTEGER NOT NULL, "
					+ "JoinTime TEXT, "
					+ "LastMessageId INTEGER NOT NULL DEFAULT 0, "
					+ "IsTop INTEGER NOT NULL DEFAULT 0, "
					+ "NoticeType INTEGER NOT NULL DEFAULT 0, "
					+ "IsAllowChat INTEGER NOT NULL DEFAULT 0, "
					+ "IsDelete INTEGER NOT NULL DEFAULT 0, "
					+ "CreateTime TEXT, "
					+ "Job INTEGER NOT NULL DEFAULT 0, "
					+ "Role INTEGER NOT NULL DEFAULT 0, "
					+ "JsonContent TEXT, "
					+ "UNIQUE (RoomId, UserId))",
			"CREATE TABLE " + TABLE_MODULE + " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "Ext TEXT, "
					+ "Img TEXT, "
					+ "Id INTEGER NOT NULL DEFAULT 0, "
					+ "GameId INTEGER NOT NULL DEFAULT 0, "
					+ "IsDelete INTEGER NOT NULL DEFAULT 0, "
					+ "JumpType INTEGER NOT NULL DEFAULT 0, "
					+ "ModuleName TEXT, "
					+ "ModuleTitle TEXT, "
					+ "ModuleId INTEGER NOT NULL UNIQUE, "
					+ "Params TEXT, "
					+ "ParentModuleId TEXT, "
					+ "Path TEXT, "
					+ "Url TEXT, "
					+ "WebViewTitle TEXT, "
					+ "Version INTEGER NOT NULL DEFAULT 0, "
					+ "MsgNum INTEGER NOT NULL DEFAULT 0)" };

	public ChatDatabase(Context context, int userId) {
		super(context, "chat_" + userId + ".db", null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : SCHEMA) {
			db.execSQL(sql);
		}
	}

	/**
	 * The tables only cache what the chat server and /Push deliver, so a new schema version starts
	 * from empty tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROOM);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MEMBER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MODULE);
		onCreate(db);
	}
}
