/*
 * Reply whose ReturnObject describes one mission on a date: its status, text, member counts and
 * limits, the caller's int flags, and lists of room members, items and rooms. RoomMember and
 * MissionRoom both carry a RoomId string, and BaseMission carries a CurrentRoomId.
 */
package com.quararex.dungeonstriker.game.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

public class Mission extends BaseModel {

	public BaseMission ReturnObject;

	public static class BaseMission {
		public int Id;
		public String MissionDate;
		public int Status;
		public String Title;
		public String Description;
		public String Goal;
		public int CurrentMemberCount;
		public int AtLeast;
		public int UpTo;
		public String Progress;
		public int GameId;
		public int Type;
		public int IsInRoom;
		public int IsRoomCreater;
		public int IsAccept;
		public String CurrentRoomId;

		/**
		 * These three lists start as null, and nothing here creates them, so callers must check
		 * for null before iterating.
		 */
		public ArrayList<RoomMember> Members;
		public ArrayList<Item> Items;
		public ArrayList<MissionRoom> Rooms;
	}

	public static class RoomMember {

		public String RoomId;
		public int UserId;
		public String NickName;
		public String CharacterName;
		public String PartitionName;
		public String HeadImage;
		public String WorldName;
		public int IsRoomCreater;
		public int MissionInstanceId;
		public int Status;
	}

	public static class Item {
		public int ItemId;
		public String ItemName;
		public String ImageUrl;
	}

	public static class MissionRoom {
		public String RoomId;
		public int RoomCount;
		public int UserId;
		public String CharacterName;
		public String HeadImage;
		public String NickName;
		public String PartitionName;
		public int AtLeast;
		public String WorldName;
	}
}
